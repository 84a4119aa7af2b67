/*
 * Translates AppLovin MAX rewarded-ad callbacks into MaxRewardedWrapper state changes and notify
 * calls, and posts matching ad-health reports to a worker thread. onAdLoaded stores the ad and
 * advances cooldownCount before notifying. Load and display failures become AdError2 values, with
 * code 101 when MAX gives no error. displayTime set in onAdDisplayed later yields the on-screen
 * time reported on hide.
 */
package ads.admob.reward;

import ad.manager.AdError2;

import ads.banner.AdHealthLog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import json.JsonParams;


public final class MaxRewardedListener implements MaxRewardedAdListener {
  public final MaxRewardedWrapper wrapper;

  public MaxRewardedListener(MaxRewardedWrapper maxRewardAd) {
    this.wrapper = maxRewardAd;
  }

  @Override
  public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
    // Only the event is forwarded; the reward amount and label are not passed on.
    wrapper.notifyPlaying();
  }

  @Override
  public void onAdLoaded(final MaxAd ad) {
    wrapper.loadedAd = ad;
    // cooldownCount 2 means load began with a bid response; on success the response is dropped and it
    // moves to 3.
    if (2 == wrapper.cooldownCount) {
      wrapper.adObject = null;
      wrapper.cooldownCount = 3;
    }

    // The detailed load report is sent only when AdHealthLog.logAndCheck returns true for this
    // message, while the test-name report below is posted on every load.
    if (AdHealthLog.logAndCheck(new StringBuilder("load rv success "))) {
      TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoaded(ad), 0);
    }
    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
      String testName = "";
      if (ad.getWaterfall() != null) {
        testName = ad.getWaterfall().getTestName();
      }
      a_2.aHlMxLScTest(3, ad.getAdUnitId(), testName);
    }, 0);

    // Listeners hear of the load after loadedAd and cooldownCount are updated.
    wrapper.notifyLoaded();
  }

  /**
   * Sends two load-success reports under the same mediaId: a general one and a MAX one carrying
   * waterfall and latency built from the ad.
   */
  public void reportLoaded(MaxAd ad) {
    String testName = "";
    if (ad.getWaterfall() != null) {
      testName = ad.getWaterfall().getTestName();
    }
    a_2.aHlLSc(wrapper.mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(ad), wrapper.slotId, false, wrapper.getLoadedDuration(), applovin.interstitial.AdapterBase.findLoadedPosition(ad), "", "", "");
    a_2.aHlMxLSc(wrapper.mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(ad), wrapper.slotId, applovin.interstitial.AdapterBase.adWaterfallJson(ad), applovin.interstitial.AdapterBase.adLatency(ad), ad.getAdUnitId(), testName);
  }

  @Override
  public void onAdLoadFailed(final String adUnitId, final MaxError error) {
    // A null error still fails the load, with code 101 for listeners, while the ad-health report
    // uses -9999 for the same case.
    if (null != error) {
      if (AdHealthLog.logAndCheck(new StringBuilder("load rv fail:").append(error.getMessage()).append(" "))) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadError(error), 0);
      }
      wrapper.handleLoadError(new AdError2(error.getCode(), error.getMessage()));
    } else {
      if (AdHealthLog.logAndCheck(new StringBuilder("load rv fail:unknown error "))) {
        TaskScheduler.INSTANCE.postToWorkerThread(this::reportUnknownLoadError, 0);
      }
      wrapper.handleLoadError(new AdError2(101, "unknown error, MaxError null"));
    }
  }

  public void reportLoadError(MaxError error) {
    JsonParams context = new JsonParams();
    context.values.put("code", error.getCode());
    context.values.put("msg", error.getMessage());
    a_2.aHlLFl(wrapper.mediaId, 3, wrapper.slotId, error.getMessage(), wrapper.getLoadedDuration(), "", context.toJson(), "");
    JsonParams context2 = new JsonParams();
    context2.values.put("parent", "applovinmax");
    context2.values.put("parentid", wrapper.slotId);
    a_2.aHlMxLFl(wrapper.mediaId, 3, context2.toJson(), wrapper.slotId, applovin.interstitial.AdapterBase.errorWaterfallJson(error), applovin.interstitial.AdapterBase.errorLatency(error));
  }

  public void reportUnknownLoadError() {
    JsonParams context = new JsonParams();
    context.values.put("code", -9999);
    context.values.put("msg", "unknown error, MaxError null");
    a_2.aHlLFl(wrapper.mediaId, 3, wrapper.slotId, "unknown error, MaxError null", wrapper.getLoadedDuration(), "", context.toJson(), "");
  }

  @Override
  public void onAdDisplayed(final MaxAd ad) {
    wrapper.displayTime = System.currentTimeMillis();
    wrapper.notifyShown();
  }

  @Override
  public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    // The report is posted even when error is null; reportDisplayError then substitutes -9999,
    // while listeners get 101.
    TaskScheduler.INSTANCE.postToWorkerThread(() -> reportDisplayError(error, ad), 0);

    if (null != error) {
      wrapper.notifyShowFailed(new AdError2(error.getCode(), error.getMessage()));
    } else {
      wrapper.notifyShowFailed(new AdError2(101, "unknown error, MaxError null"));
    }
  }

  public void reportDisplayError(MaxError error, MaxAd ad) {
    if (MJSDK.getIsUseAdHealth()) {
      // costTime counts from showTime, which MaxRewardedWrapper.reportShow sets; -1 means no show
      // was reported since the last load reset it.
      int costTime = wrapper.showTime != 0L ? ((int) (System.currentTimeMillis() - wrapper.showTime)) : -1;
      JsonParams payLoad = new JsonParams();
      if (null != error) {
        payLoad.values.put("code", error.getCode());
        payLoad.values.put("msg", error.getMessage());
      } else {
        payLoad.values.put("code", -9999);
        payLoad.values.put("msg", "unknown error, MaxError null");
      }
      a_2.aHlSwFl(wrapper.mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(ad), wrapper.slotId, wrapper.unitId, costTime, payLoad.toJson());
    }
  }

  @Override
  public void onAdHidden(final MaxAd ad) {
    int revenuePrecision = (int) (ad.getRevenue() * 1000000);
    if (MJSDK.getIsUseAdHealth()) {
      TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRevenueHidden(ad, revenuePrecision), 0);
    }
    // Hiding reaches listeners as a reset, after the close report has been posted.
    wrapper.notifyReset();
  }

  public void reportRevenueHidden(MaxAd ad, int revenuePrecision) {
    // Time on screen: milliseconds since onAdDisplayed set displayTime, or -1 if the ad never
    // displayed for this load.
    int costTime = wrapper.displayTime != 0 ? ((int) (System.currentTimeMillis() - wrapper.displayTime)) : -1;
    double revenue = 0;
    if (ad.getRevenue() > 0) {
      revenue = ad.getRevenue();
    }
    a_2.aHlSwCl(wrapper.mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(ad), revenuePrecision, wrapper.slotId, wrapper.unitId, revenue, ad.getCreativeId(), ad.getAdReviewCreativeId(), costTime);
  }

  @Override
  public void onAdClicked(final MaxAd ad) {
    int revenuePrecision = (int) (ad.getRevenue() * 1000000);
    if (MJSDK.getIsUseAdHealth()) {
      // Unlike the other reports, the click report runs on the callback thread, not a worker.
      a_2.aHlSwCi(wrapper.mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(ad), revenuePrecision, wrapper.slotId, wrapper.unitId, ad.getRevenue() > 0 ? ad.getRevenue() : 0, ad.getCreativeId(), ad.getAdReviewCreativeId());
    }
    wrapper.notifyAdClicked();
  }
}
