package applovin.interstitial;

import android.os.CountDownTimer;

/**
 * Retry loading Applovin rewarded ads (for primary MaxRewardedAd) with backoff logic.
 */
public final class PrimaryRetryTimer extends CountDownTimer {
  /**
   * Initialize with millisDelay
   *
   * @param millisDelay milliseconds to wait to retry
   */
  public PrimaryRetryTimer(long millisDelay) {
    // The one-second tick interval only drives onTick, which does nothing, so only the total delay
    // matters.
    super(millisDelay, 1000);
  }

  @Override
  public final void onTick(long millisUntilFinished) {}

  @Override
  public final void onFinish() {
    // State is set to LOADING before loadAd so that other callbacks see this slot as busy while
    // the request is in flight.
    ApplovinRewardedAdapter.primaryState = ApplovinRewardedAdapter.LOADING;
    // A changed unit ID is applied before the retry, so the retry never reloads a stale unit.
    ApplovinRewardedAdapter.refreshPrimaryAd();
    // Listeners are attached again because refreshPrimaryAd may have replaced primaryAd with a new
    // instance that has none.
    ApplovinRewardedAdapter.primaryAd.setListener(ApplovinRewardedAdapter.rewardedListener);
    ApplovinRewardedAdapter.primaryAd.setRevenueListener(ApplovinRewardedAdapter.rewardedListener);
    ApplovinRewardedAdapter.primaryAd.loadAd();
  }
}
