/*
 * Turns AppLovin MAX rewarded-ad callbacks into state changes and reports on the shared
 * MaxRewardedWrapper2. Load, display, hide, click and reward events each call the matching notify
 * method or handleLoadError on adState, while the report methods are queued through TaskScheduler.
 * mediaId, slotId, unitId and the displayTime and showTime stamps on adState feed the reports, and
 * onAdDisplayed sets displayTime so that hide durations can be measured. A null MaxError becomes
 * code 101 for the state calls and -9999 in the reports.
 */
package ads.admob.reward;

import json.JsonParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import ads.banner.AdHealthLog;

import applovin.interstitial.AdapterBase;

import ad.manager.AdError2;

public final class AppLovinRewardedAdListener implements MaxRewardedAdListener {
    public final MaxRewardedWrapper2 adState;

    public AppLovinRewardedAdListener(MaxRewardedWrapper2 adState) {
        this.adState = adState;
    }

    /**
     * Load-failure report for a callback that carried no MaxError, using code -9999 and the load
     * duration from adState.
     */
    public final void reportNullError() {
        JsonParams customInfo = new JsonParams();
        customInfo.values.put("code", -9999);
        customInfo.values.put("msg", "unknown error, MaxError null");
        a_2.aHlLFl(
            adState.mediaId,
            3,
            adState.slotId,
            "unknown error, MaxError null",
            adState.getLoadedDuration(),
            "",
            customInfo.toJson(),
            ""
        );
    }

    public final void reportAdLoaded(MaxAd ad) {
        // Sends two load-success reports. The second adds the waterfall JSON, the latency, the
        // unit id and the waterfall's test name, which is empty when no waterfall is attached.
        String testName = (ad.getWaterfall() != null) ? ad.getWaterfall().getTestName() : "";
        a_2.aHlLSc(adState.mediaId, 3, AdapterBase.buildAdInfo(ad), adState.slotId, false, adState.getLoadedDuration(), AdapterBase.findLoadedPosition(ad), "", "", "");
        a_2.aHlMxLSc(
            adState.mediaId,
            3,
            AdapterBase.buildAdInfo(ad),
            adState.slotId,
            AdapterBase.adWaterfallJson(ad),
            AdapterBase.adLatency(ad),
            ad.getAdUnitId(),
            testName
        );
    }

    public final void reportAdHidden(MaxAd ad, int ecpm) {
        // -1 marks a hide with no recorded display.
        int duration = adState.displayTime != 0 ? (int) (System.currentTimeMillis() - adState.displayTime) : -1;
        a_2.aHlSwCl(
            adState.mediaId,
            3,
            AdapterBase.buildAdInfo(ad),
            ecpm,
            adState.slotId,
            adState.unitId,
            ad.getRevenue() > 0 ? ad.getRevenue() : 0,
            ad.getCreativeId(),
            ad.getAdReviewCreativeId(),
            duration
        );
    }

    /**
     * Reports the failure twice: first with the code and message, then with a parent attribute
     * block plus the waterfall and latency taken from the error.
     */
    public final void reportLoadError(MaxError error) {
        JsonParams customInfo = new JsonParams();
        customInfo.values.put("code", error.getCode());
        customInfo.values.put("msg", error.getMessage());
        a_2.aHlLFl(adState.mediaId, 3, adState.slotId, error.getMessage(), adState.getLoadedDuration(), "", customInfo.toJson(), "");
        JsonParams parentAttr= new JsonParams();
        parentAttr.values.put("parent", "applovinmax");
        parentAttr.values.put("parentid", adState.slotId);
        a_2.aHlMxLFl(adState.mediaId, 3, parentAttr.toJson(), adState.slotId, AdapterBase.errorWaterfallJson(error), AdapterBase.errorLatency(error));
    }

    public final void reportDisplayError(MaxError error, MaxAd ad) {
        if (MJSDK.getIsUseAdHealth()) {
            // Duration counts from showTime, not displayTime, and is -1 while showTime is 0. A
            // null error is reported as -9999.
            int duration = adState.showTime != 0 ? (int) (System.currentTimeMillis() - adState.showTime) : -1;
            JsonParams customInfo = new JsonParams();
            if (error != null) {
                customInfo.values.put("code", error.getCode());
                customInfo.values.put("msg", error.getMessage());
            } else {
                customInfo.values.put("code", -9999);
                customInfo.values.put("msg", "unknown error, MaxError null");
            }
            a_2.aHlSwFl(adState.mediaId, 3, AdapterBase.buildAdInfo(ad), adState.slotId, adState.unitId, duration, customInfo.toJson());
        }
    }
    
    @Override
    public final void onAdClicked(MaxAd ad) {
        // The click ecpm is revenue times one million, truncated, e.g. 0.25 becomes 250000.
        // notifyAdClicked runs whether or not ad health is on.
        int ecpm = (int) (ad.getRevenue() * (double) 1000_000);
        if (MJSDK.getIsUseAdHealth()) {
            a_2.aHlSwCi(
                adState.mediaId,
                3,
                AdapterBase.buildAdInfo(ad),
                ecpm,
                adState.slotId,
                adState.unitId,
                ad.getRevenue() > 0 ? ad.getRevenue() : 0,
                ad.getCreativeId(),
                ad.getAdReviewCreativeId()
            );
        }
        adState.notifyAdClicked();
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // The report is only queued, while the show failure is notified within this callback; a
        // null error becomes code 101.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportDisplayError(error, ad), 0);
        if (error != null) {
            adState.notifyShowFailed(new AdError2(error.getCode(), error.getMessage()));
        } else {
            adState.notifyShowFailed(new AdError2(
                101,
                "unknown error, MaxError null"
            ));
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        // Stamps the display moment before notifyShown, so a later hide report can compute how
        // long the ad was on screen.
        adState.displayTime = System.currentTimeMillis();
        adState.notifyShown();
    }

    @Override
    public final void onAdHidden(final MaxAd ad) {
        // ecpm is fixed here before the report is queued. notifyReset runs whether or not ad
        // health is on.
        int ecpm = (int) (ad.getRevenue() * (double) 1000_000);
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportAdHidden(ad, ecpm), 0);
        }
        
        adState.notifyReset();
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (error != null) {
            a_2.nM4CmEaLcSc(adUnitId, 3, "loadfailed", error.getCode());
            // logAndCheck only decides whether the health report is sent. handleLoadError runs
            // either way.
            if (AdHealthLog.logAndCheck(
                        new StringBuilder("load rv fail:").append(error.getMessage()).append(" "))) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadError(error), 0);
            }
            adState.handleLoadError(new AdError2(error.getCode(), error.getMessage()));
        } else {
            if (AdHealthLog.logAndCheck(new StringBuilder("load rv fail:unknown error "))) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::reportNullError, 0);
            }
            // A null error still goes through handleLoadError, with code 101.
            adState.handleLoadError(new AdError2(
                101,
                "unknown error, MaxError null"
            ));
        }
    }

    @Override
    public final void onAdLoaded(final MaxAd ad) {
        // The ad is stored on adState before notifyLoaded, so anything reacting to the load can
        // reach it. The revenue is recorded with the "loaded" tag.
        adState.loadedAd = ad;
        double revenue = ad.getRevenue();
        a_2.nM4CmEaLcSc(ad.getAdUnitId(), 3, "loaded", revenue);

        if (AdHealthLog.logAndCheck(new StringBuilder("load rv success "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportAdLoaded(ad), 0);
        }
        // The test-name report is queued on every load, unlike the success report above, which
        // depends on logAndCheck.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            String testName = (ad.getWaterfall() != null) ? ad.getWaterfall().getTestName() : "";
            a_2.aHlMxLScTest(3, ad.getAdUnitId(), testName);
        }, 0);

        adState.notifyLoaded();
    }

    @Override
    public final void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // A granted reward is passed on as notifyPlaying; the MaxReward is not read.
        adState.notifyPlaying();
    }
}
