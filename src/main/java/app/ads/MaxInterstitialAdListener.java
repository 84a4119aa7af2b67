/*
 * Receives AppLovin MAX interstitial events for one AmazonAppLovinInterstitial owner, keeps the
 * owner's current ad and display time up to date and forwards each event to the owner's notify or
 * handleLoadError methods. Most reports go to a_2 on TaskScheduler with zero delay; load reports
 * are gated by AdHealthLog.logAndCheck and show-side reports by MJSDK.getIsUseAdHealth(). A null
 * MaxError becomes code 101 for the owner and -9999 with a fixed message in the reports.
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
import applovin.interstitial.AdapterBase;
import ads.banner.AdHealthLog;

public final class MaxInterstitialAdListener implements MaxAdListener {
    public final AmazonAppLovinInterstitial owner;

    public MaxInterstitialAdListener(AmazonAppLovinInterstitial amazonAppLovinInterstitial) {
        this.owner = amazonAppLovinInterstitial;
    }

    /**
     * Used for a load failure with no MaxError; the fixed message is sent both as the message
     * argument and inside the JSON.
     */
    public final void reportUnknownError() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("code", -9999);
        jsonParams.values.put("msg", "unknown error, MaxError null");
        a_2.aHlLFl(this.owner.mediaId, 2, this.owner.slotId, "unknown error, MaxError null", this.owner.getLoadedDuration(), "", jsonParams.toJson(), "");
    }

    public final void reportLoaded(MaxAd maxAd) {
        // An ad with no waterfall reports an empty test name.
        String testName = maxAd.getWaterfall() != null ? maxAd.getWaterfall().getTestName() : "";
        String mediaId = this.owner.mediaId;
        String adInfo = AdapterBase.buildAdInfo(maxAd);
        AmazonAppLovinInterstitial amazonAppLovinInterstitial = this.owner;
        a_2.aHlLSc(mediaId, 2, adInfo, amazonAppLovinInterstitial.slotId, false, amazonAppLovinInterstitial.getLoadedDuration(), AdapterBase.findLoadedPosition(maxAd), "", "", "");
        // A second report adds the waterfall JSON, its latency and the ad unit id taken from the
        // ad.
        a_2.aHlMxLSc(this.owner.mediaId, 2, AdapterBase.buildAdInfo(maxAd), this.owner.slotId, AdapterBase.adWaterfallJson(maxAd), AdapterBase.adLatency(maxAd), maxAd.getAdUnitId(), testName);
    }

    /**
     * revenueMicros comes from onAdHidden. Elapsed counts milliseconds from lastRevenueTime,
     * stamped by onAdDisplayed, so it measures the on-screen time, or -1 if it was never stamped;
     * negative ad revenue is sent as 0.
     */
    public final void reportHidden(MaxAd maxAd, int revenueMicros) {
        int elapsed = 0 != this.owner.lastRevenueTime ? (int) (System.currentTimeMillis() - this.owner.lastRevenueTime) : -1;
        String mediaId = this.owner.mediaId;
        String adInfo = AdapterBase.buildAdInfo(maxAd);
        AmazonAppLovinInterstitial amazonAppLovinInterstitial = this.owner;
        a_2.aHlSwCl(mediaId, 2, adInfo, revenueMicros, amazonAppLovinInterstitial.slotId, amazonAppLovinInterstitial.unitId, maxAd.getRevenue() > 0.0d ? maxAd.getRevenue() : 0.0d, maxAd.getCreativeId(), maxAd.getAdReviewCreativeId(), elapsed);
    }

    public final void reportLoadFailure(MaxError maxError) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("code", maxError.getCode());
        jsonParams.values.put("msg", maxError.getMessage());
        a_2.aHlLFl(this.owner.mediaId, 2, this.owner.slotId, maxError.getMessage(), this.owner.getLoadedDuration(), "", jsonParams.toJson(), "");
        JsonParams jsonParams2 = new JsonParams();
        jsonParams2.values.put("parent", "applovinmax");
        jsonParams2.values.put("parentid", this.owner.slotId);
        a_2.aHlMxLFl(this.owner.mediaId, 2, jsonParams2.toJson(), this.owner.slotId, AdapterBase.errorWaterfallJson(maxError), AdapterBase.errorLatency(maxError));
    }

    /**
     * Scheduled for every display failure and checks the ad-health flag itself; elapsed is
     * measured from lastShowTime and is -1 while that is 0.
     */
    public final void reportDisplayFailure(MaxError maxError, MaxAd maxAd) {
        if (MJSDK.getIsUseAdHealth()) {
            int elapsed = 0 != this.owner.lastShowTime ? (int) (System.currentTimeMillis() - this.owner.lastShowTime) : -1;
            JsonParams params = new JsonParams();
            if (maxError != null) {
                params.values.put("code", Integer.valueOf(maxError.getCode()));
                params.values.put("msg", maxError.getMessage());
            } else {
                params.values.put("code", -9999);
                params.values.put("msg", "unknown error, MaxError null");
            }
            String mediaId = this.owner.mediaId;
            String adInfo = AdapterBase.buildAdInfo(maxAd);
            AmazonAppLovinInterstitial amazonAppLovinInterstitial = this.owner;
            a_2.aHlSwFl(mediaId, 2, adInfo, amazonAppLovinInterstitial.slotId, amazonAppLovinInterstitial.unitId, elapsed, params.toJson());
        }
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        // Dollar revenue is converted to micros and truncated to an int, so 0.25 becomes 250000;
        // this click report is sent inline.
        int revenue = (int) (maxAd.getRevenue() * 1000000.0d);
        if (MJSDK.getIsUseAdHealth()) {
            String mediaId = this.owner.mediaId;
            String adInfo = AdapterBase.buildAdInfo(maxAd);
            AmazonAppLovinInterstitial amazonAppLovinInterstitial = this.owner;
            a_2.aHlSwCi(mediaId, 2, adInfo, revenue, amazonAppLovinInterstitial.slotId, amazonAppLovinInterstitial.unitId, maxAd.getRevenue() > 0.0d ? maxAd.getRevenue() : 0.0d, maxAd.getCreativeId(), maxAd.getAdReviewCreativeId());
        }
        this.owner.notifyAdClicked();
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        // Always queued; reportDisplayFailure handles both the ad-health check and a null
        // maxError.
        TaskScheduler.INSTANCE.schedule(() -> reportDisplayFailure(maxError, maxAd), 0L);
        if (maxError != null) {
            this.owner.notifyShowFailed(new AdError2(maxError.getCode(), maxError.getMessage()));
        } else {
            this.owner.notifyShowFailed(new AdError2(101, "unknown error, MaxError null"));
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        // Stamped at display; reportHidden measures the on-screen time from it.
        this.owner.lastRevenueTime = System.currentTimeMillis();
        this.owner.notifyShown();
    }

    @Override
    public final void onAdHidden(final MaxAd maxAd) {
        // Computed before scheduling so the report gets the revenue as read when the ad was
        // hidden.
        final int revenue = (int) (maxAd.getRevenue() * 1000000.0d);
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> reportHidden(maxAd, revenue), 0L);
        }
        this.owner.notifyReset();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, final MaxError maxError) {
        if (maxError != null) {
            // Sent inline before the AdHealthLog gate, so it runs for every failure that carries
            // an error.
            a_2.nM4CmEaLcSc(adUnitId, 2, "loadfailed", maxError.getCode());
            // logAndCheck takes the message builder, and its result decides whether the detailed
            // report is queued.
            if (AdHealthLog.logAndCheck(new StringBuilder("load inter fail:").append(maxError.getMessage()).append(" "))) {
                TaskScheduler.INSTANCE.schedule(() -> reportLoadFailure(maxError), 0L);
            }
            this.owner.handleLoadError(new AdError2(maxError.getCode(), maxError.getMessage()));
            // Returns so the null-error path below does not call handleLoadError a second time.
            return;
        }
        if (AdHealthLog.logAndCheck(new StringBuilder("load inter fail:unknown error "))) {
            TaskScheduler.INSTANCE.schedule(new Runnable() {
                @Override
                public final void run() {
                    MaxInterstitialAdListener.this.reportUnknownError();
                }
            }, 0L);
        }
        this.owner.handleLoadError(new AdError2(101, "unknown error, MaxError null"));
    }

    @Override
    public final void onAdLoaded(final MaxAd maxAd) {
        // Stored before any report or notifyLoaded so the owner already holds the ad when it is
        // notified.
        this.owner.currentAd = maxAd;
        a_2.nM4CmEaLcSc(maxAd.getAdUnitId(), 2, "loaded", maxAd.getRevenue());
        if (AdHealthLog.logAndCheck(new StringBuilder("load inter success "))) {
            TaskScheduler.INSTANCE.schedule(() -> reportLoaded(maxAd), 0L);
        }
        // Queued on every load, whatever logAndCheck returned.
        TaskScheduler.INSTANCE.schedule(() -> {
            String testName = maxAd.getWaterfall() != null ? maxAd.getWaterfall().getTestName() : "";
            a_2.aHlMxLScTest(2, maxAd.getAdUnitId(), testName);
        }, 0L);
        this.owner.notifyLoaded();
    }
}
