/*
 * Receives the mediation SDK's interstitial callbacks and forwards each to the owning
 * interstitial, while posting ad-health and analytics reports to a worker thread. A load stores
 * the ad and notifies the owner; a load failure is wrapped in an AdError2 before handleLoadError;
 * display, hide and click notify the owner after reading or setting its timing fields. showTime
 * and revenueTime on the owner are shared timestamps from which elapsed durations are computed, so
 * onAdDisplayed must precede onAdHidden for the hidden duration to mean anything. Owner
 * notifications happen synchronously, so the posted reports may run after them.
 */
package app.ads;

import json.JsonParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import ad.manager.AdError2;
import ads.banner.AdHealthLog;
import applovin.interstitial.AdapterBase;

// ---------------------------------------------------------------------------
// AppLovin interstitial ad listener
// ---------------------------------------------------------------------------

public final class InterstitialAdListener implements MaxAdListener {

    /**
     * Callbacks read and write this object's fields directly.
     */
    public final AppLovinInterstitial owner;

    public InterstitialAdListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Stored before any notification so the owner sees the new ad.
        owner.currentAd = ad;

        // Only when cooldownCount is 2 is the old adObject cleared and the count moved to 3; other
        // values leave both untouched.
        if (2 == owner.cooldownCount) {
            owner.adObject = null;
            owner.cooldownCount = 3;
        }
        // logAndCheck decides whether the detailed load-success report is sent; the test report
        // below is posted regardless.
        boolean record = AdHealthLog.logAndCheck(new StringBuilder("load inter success "));
        if (record) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadSuccess(ad), 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            String groupId = "";
            if (ad.getWaterfall() != null) groupId = ad.getWaterfall().getTestName();
            a_2.aHlMxLScTest(2, ad.getAdUnitId(), groupId);
        }, 0);
        // Called synchronously, possibly before either posted report has run.
        owner.notifyLoaded();
    }

    public void reportLoadSuccess(MaxAd ad) {
        String groupId = "";
        if (ad.getWaterfall() != null) groupId = ad.getWaterfall().getTestName();
        a_2.aHlLSc(owner.mediaId, 2, AdapterBase.buildAdInfo(ad), owner.slotId, false, owner.getLoadedDuration(), AdapterBase.findLoadedPosition(ad), "", "", "");
        a_2.aHlMxLSc(owner.mediaId, 2, AdapterBase.buildAdInfo(ad), owner.slotId, AdapterBase.adWaterfallJson(ad), AdapterBase.adLatency(ad), ad.getAdUnitId(), groupId);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Both branches report and forward to handleLoadError; a null error reaches the owner as
        // code 101 but is reported to ad health as -9999.
        if (null != error) {
            boolean record = AdHealthLog.logAndCheck(new StringBuilder("load inter fail:").append(error.getMessage()).append(" "));
            if (record) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadError(error), 0);
            }
            owner.handleLoadError(new AdError2(error.getCode(), error.getMessage()));
        } else {
            boolean record = AdHealthLog.logAndCheck(new StringBuilder("load inter fail:unknown error "));
            if (record) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::reportUnknownError, 0);
            }
            owner.handleLoadError(new AdError2(101, "unknown error, MaxError null"));
        }
    }

    /**
     * Health record for a load failure that arrived without a MaxError.
     */
    public void reportUnknownError() {
        JsonParams putParam = new JsonParams();
        putParam.values.put("code", -9999);
        putParam.values.put("msg", "unknown error, MaxError null");
        a_2.aHlLFl(owner.mediaId, 2, owner.slotId, "unknown error, MaxError null", owner.getLoadedDuration(), "", putParam.toJson(), "");
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Posted before the null check because reportDisplayError handles a null error itself and
        // only sends when ad health is enabled.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportDisplayError(error, ad), 0);

        if (error != null) {
            owner.notifyShowFailed(new AdError2(error.getCode(), error.getMessage()));
        } else {
            owner.notifyShowFailed(new AdError2(101, "unknown error, MaxError null"));
        }
    }

    public void reportDisplayError(MaxError error, MaxAd ad) {
        if (MJSDK.getIsUseAdHealth()) {
            int showFluency = -1;
            // A showTime of 0 means no show was recorded, so fluency stays -1.
            if (0L != owner.showTime) {
                showFluency = (int) (System.currentTimeMillis() - owner.showTime);
            }
            JsonParams params = new JsonParams();
            if (error != null) {
                params.values.put("code", error.getCode());
                params.values.put("msg", error.getMessage());
            } else {
                params.values.put("code", -9999);
                params.values.put("msg", "unknown error, MaxError null");
            }
            a_2.aHlSwFl(owner.mediaId, 2, AdapterBase.buildAdInfo(ad), owner.slotId, owner.unitId, showFluency, params.toJson());
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // trackHidden later subtracts this timestamp to measure how long the ad stayed on screen.
        owner.revenueTime = System.currentTimeMillis();
        owner.notifyShown();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Micros are computed on the callback thread and captured for the worker task, truncated
        // as an int.
        int micros = (int) (ad.getRevenue() * 1_000_000);
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> trackHidden(ad, micros), 0);
        }
        // The owner is reset whether or not ad health is enabled.
        owner.notifyReset();
    }

    public void trackHidden(MaxAd ad, int finalMicros) {
        int showEffective = -1;
        if (0L != owner.revenueTime) {
            // E.g. displayed at 5000 and hidden at 20000 gives 15000; a revenueTime of 0 leaves
            // -1.
            showEffective = (int) (System.currentTimeMillis() - owner.revenueTime);
        }
        a_2.aHlSwCl(owner.mediaId, 2, AdapterBase.buildAdInfo(ad), finalMicros, owner.slotId, owner.unitId, ad.getRevenue() > 0 ? ad.getRevenue() : 0, ad.getCreativeId(), ad.getAdReviewCreativeId(), showEffective);
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        int micros = (int) (ad.getRevenue() * 1_000_000);
        if (MJSDK.getIsUseAdHealth()) {
            // Unlike the other reports, the click report runs on the callback thread before the
            // owner is notified.
            a_2.aHlSwCi(owner.mediaId, 2, AdapterBase.buildAdInfo(ad), micros, owner.slotId, owner.unitId, ad.getRevenue() > 0 ? ad.getRevenue() : 0, ad.getCreativeId(), ad.getAdReviewCreativeId());
        }
        owner.notifyAdClicked();
    }

    /**
     * Only reached with a non-null error; sends a plain load-fail record and a mediation load-fail
     * record whose parent is "applovinmax" with the slot id as parentid.
     */
    public void reportLoadError(MaxError error) {
        JsonParams putParam = new JsonParams();
        putParam.values.put("code", error.getCode());
        putParam.values.put("msg", error.getMessage());
        a_2.aHlLFl(owner.mediaId, 2, owner.slotId, error.getMessage(), owner.getLoadedDuration(), "", putParam.toJson(), "");

        JsonParams parentJson = new JsonParams();
        parentJson.values.put("parent", "applovinmax");
        parentJson.values.put("parentid", owner.slotId);
        a_2.aHlMxLFl(owner.mediaId, 2, parentJson.toJson(), owner.slotId, AdapterBase.errorWaterfallJson(error), AdapterBase.errorLatency(error));
    }
}
