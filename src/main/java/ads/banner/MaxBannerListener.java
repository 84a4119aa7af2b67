/*
 * Turns MaxAdView callbacks into banner state and reports. Load results set the banner's loaded
 * flag and then go to handleLoadError or notifyLoaded. Display, click and hide events go to the
 * matching notify methods. Most reporting is posted to a worker thread. reportImpression sets the
 * banner's loadStartTime2, and the display-failure and revenue reports turn it into elapsed
 * milliseconds.
 */
package ads.banner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import ad.manager.AdError2;
import json.JsonParams;
import applovin.interstitial.AdapterBase;

public final class MaxBannerListener implements MaxAdViewAdListener {

    public final MaxBanner banner;

    public MaxBannerListener(MaxBanner banner) {
        this.banner = banner;
    }

    public final void reportImpression(final MaxAd maxAd) {
        // The test name is empty when the ad has no waterfall.
        String testName0 = (maxAd.getWaterfall() != null) ? maxAd.getWaterfall().getTestName() : "";
        a_2.aHlMxLSc("",
                1,
                AdapterBase.buildAdInfo(maxAd),
                banner.slotId,
                AdapterBase.adWaterfallJson(maxAd),
                AdapterBase.adLatency(maxAd),
                maxAd.getAdUnitId(),
                testName0);

        // Revenue is converted to micros and truncated to int; for example, 0.25 becomes 250000.
        int priceMicros = (int) (maxAd.getRevenue() * 1_000_000d);

        String finalCreativeId = maxAd.getCreativeId();
        // Marks the start of the shown period. reportDisplayError and MaxRevenueListener measure
        // elapsed time from here, and they send -1 until it is set.
        banner.loadStartTime2 = System.currentTimeMillis();

        a_2.aHlLSc("",
                1,
                AdapterBase.buildAdInfo(maxAd),
                banner.slotId, false,
                banner.getLoadedDuration(),
                AdapterBase.findLoadedPosition(maxAd),
                "", "", "");
        a_2.aHlSwRt("",
                1,
                AdapterBase.buildAdInfo(maxAd), priceMicros, banner.slotId, banner.adUnitId,
                finalCreativeId,
                maxAd.getAdReviewCreativeId()
        );
    }

    public final void reportLoadError(MaxError maxError) {
        // The first report carries the error code and message as JSON. The second report carries
        // the parent network and slot, together with the error's waterfall and latency.
        JsonParams jsonParams1 = new JsonParams();
        jsonParams1.values.put("code", maxError.getCode());
        jsonParams1.values.put("msg", maxError.getMessage());

        a_2.aHlLFl("",
                1,
                banner.slotId,
                maxError.getMessage(),
                banner.getLoadedDuration(),
                "",
                jsonParams1.toJson(),
                ""
        );

        JsonParams jsonParams3 = new JsonParams();
        jsonParams3.values.put("parent", "applovinmax");
        jsonParams3.values.put("parentid", banner.slotId);
        a_2.aHlMxLFl("",
                1,
                jsonParams3.toJson(),
                banner.slotId,
                AdapterBase.errorWaterfallJson(maxError),
                AdapterBase.errorLatency(maxError)
        );
    }

    public final void reportDisplayError(MaxError maxError, MaxAd maxAd) {
        if (MJSDK.getIsUseAdHealth()) {
            // Gives elapsed milliseconds since reportImpression ran; for example, set at 1000 and
            // now 3500 gives 2500. It is -1 when the start time was never set.
            int bannerShowMs2 = (0 != banner.loadStartTime2) ? ((int) (System.currentTimeMillis() - banner.loadStartTime2)) : -1;

            JsonParams jsonParams1 = new JsonParams();
            if (maxError != null) {
                jsonParams1.values.put("code", maxError.getCode());
                jsonParams1.values.put("msg", maxError.getMessage());
            } else {
                // A null error is still reported, with code -9999 and a fixed message.
                jsonParams1.values.put("code", -9999);
                jsonParams1.values.put("msg", "unknown error, MaxError null");
            }

            a_2.aHlSwFl("",
                    1,
                    AdapterBase.buildAdInfo(maxAd),
                    banner.slotId, banner.adUnitId,
                    bannerShowMs2,
                    jsonParams1.toJson()
            );
        }
    }

    public final void reportNullError() {
        JsonParams jsonParams1 = new JsonParams();
        jsonParams1.values.put("code", -9999);
        jsonParams1.values.put("msg", "unknown error, MaxError null");
        a_2.aHlLFl("",
                1,
                banner.slotId,
                "unknown error, MaxError null",
                banner.getLoadedDuration(),
                "",
                jsonParams1.toJson(),
                ""
        );
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        double revenue2 = maxAd.getRevenue();
        // The revenue sent with the click report is clamped to zero when not positive. priceMicros
        // truncates the same way as in reportImpression.
        int priceMicros = (int) (revenue2 * 1_000_000d);

        if (MJSDK.getIsUseAdHealth()) {
            a_2.aHlSwCi("", 1, AdapterBase.buildAdInfo(maxAd), priceMicros,
                    banner.slotId, banner.adUnitId, maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0.0d,
                    maxAd.getCreativeId(), maxAd.getAdReviewCreativeId());
        }

        // The click is passed on even when ad health reporting is off.
        banner.notifyAdClicked();
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // The report is posted before notifyShowFailed is called, but it runs later on the worker
        // thread.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            reportDisplayError(maxError, maxAd);
        }, 0);

        if (maxError != null) {
            banner.notifyShowFailed(new AdError2(maxError.getCode(), maxError.getMessage()));
        } else {
            // Code 101 is used for a missing MaxError here and in onAdLoadFailed.
            banner.notifyShowFailed(new AdError2(101, "unknown error, MaxError null"));
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        banner.notifyShown();
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        banner.notifyReset();
    }

    @Override
    public final void onAdLoadFailed(String s, MaxError maxError) {
        // The flag is cleared first, so isReady is false before any report or handleLoadError
        // runs.
        banner.loaded = false;
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            // This report is posted on load success and on load failure alike.
            a_2.aLdRt(1);
        }, 0);

        if (maxError != null) {
            // The detailed report depends on logAndCheck, but handleLoadError below runs either
            // way.
            if (AdHealthLog.logAndCheck(new StringBuilder("load banner failed, will load next,").append(maxError.getMessage()).append(" "))) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                    reportLoadError(maxError);
                }, 0);
            }

            banner.handleLoadError(new AdError2(maxError.getCode(), maxError.getMessage()));
        } else {
            if (AdHealthLog.logAndCheck(new StringBuilder("load banner failed, will load next,unknown error "))) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::reportNullError, 0);
            }

            banner.handleLoadError(new AdError2(101, "unknown error, MaxError null"));
        }
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // The flag is set before notifyLoaded, so anything notified already sees isReady as true.
        banner.loaded = true;
        // a stored bid response was applied to this load; it is used up now
        if (2 == banner.loadState) {
            banner.response = null;
            banner.loadState = 3;
        }

        // reportImpression, and with it the setting of loadStartTime2, runs only when logAndCheck
        // returns true.
        if (AdHealthLog.logAndCheck(new StringBuilder("load banner success, will load next "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportImpression(maxAd);
            }, 0);
        }

        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            String testName0 = (maxAd.getWaterfall() != null) ? maxAd.getWaterfall().getTestName() : "";
            // report for test
            a_2.aHlMxLScTest(
                    1,
                    maxAd.getAdUnitId(),
                    testName0);
        }, 0);

        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            a_2.aLdRt(1);
        }, 0);

        // Runs last on the calling thread, while the posted reports may still be pending.
        banner.notifyLoaded();
    }
}
