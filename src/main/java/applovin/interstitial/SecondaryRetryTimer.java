package applovin.interstitial;

import android.os.CountDownTimer;

/**
 * Retry loading Applovin rewarded ads (for secondary MaxRewardedAd) with backoff logic.
 */
public final class SecondaryRetryTimer extends CountDownTimer {
  /**
   * Initialize with millisDelay
   *
   * @param millisDelay milliseconds to wait to retry
   */
  public SecondaryRetryTimer(long millisDelay) {
    // Same as the primary timer: ticks are ignored, and only the finish after millisDelay matters.
    super(millisDelay, 1000);
  }

  @Override
  public final void onTick(long millisUntilFinished) {}

  @Override
  public final void onFinish() {
    // Marks the secondary slot LOADING first, so onAdLoaded for the primary will not start a
    // second load of this slot.
    ApplovinRewardedAdapter.secondaryState = ApplovinRewardedAdapter.LOADING;
    ApplovinRewardedAdapter.refreshSecondaryAd();
    // Attached again because refreshSecondaryAd may have swapped in a fresh instance without
    // listeners.
    ApplovinRewardedAdapter.secondaryAd.setListener(ApplovinRewardedAdapter.rewardedListener);
    ApplovinRewardedAdapter.secondaryAd.setRevenueListener(ApplovinRewardedAdapter.rewardedListener);
    ApplovinRewardedAdapter.secondaryAd.loadAd();
  }
}
