/*
 * Handles AppLovin MAX banner callbacks for a MaxBannerAdapter. It sets the adapter's loaded flag,
 * forwards shown, hidden, clicked, load and display outcomes to the adapter's notify methods, and
 * posts a_2 reports to TaskScheduler's worker thread. A successful load also trims AdManager's
 * bannerAds list and the banner holder when the first queued unit is the one that loaded. Failure
 * paths turn a null MaxError into AdError2 code 101, so the adapter always receives an error
 * object.
 */
package ads.banner;

import json.JsonParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import java.util.ArrayList;

import applovin.interstitial.AdapterBase;

import ad.manager.AdError2;
import ad.manager.AdManager;
import ad.manager.BaseAdInstance;
import transfer.BannerContainer;

public final class MaxAdViewListener implements MaxAdViewAdListener {
    public final MaxBannerAdapter adapter;

    public MaxAdViewListener(final MaxBannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sends the load-success and revenue reports for a loaded ad. The A/B id is the waterfall's
     * test name, or empty when the ad has no waterfall.
     */
    public final void reportRevenue(MaxAd ad) {
        String abId = "";
        MaxAdWaterfallInfo waterfall = ad.getWaterfall();
        if (null != waterfall) {
            abId = waterfall.getTestName();
        }
        a_2.aHlMxLSc("", 1, AdapterBase.buildAdInfo(ad),
                adapter.slotId,
                AdapterBase.adWaterfallJson(ad),
                AdapterBase.adLatency(ad),
                ad.getAdUnitId(),
                abId);
        //收入
        int value4 = (int) (ad.getRevenue() * 1000000);
        //creativeId
        String creativeId = ad.getCreativeId();
        // value4 above is the revenue times one million, cast to int with truncation, so 0.0025
        // becomes 2500; amounts past Integer.MAX_VALUE micros are clamped to that value.
        // loadStartTime3 is stamped here and read later by reportDisplayError.
        adapter.loadStartTime3 = System.currentTimeMillis();
        a_2.aHlLSc("", 1, AdapterBase.buildAdInfo(ad),
                adapter.slotId,
                false,
                adapter.getLoadedDuration(),
                AdapterBase.findLoadedPosition(ad),
                "", "","");
        a_2.aHlSwRt("", 1,
                AdapterBase.buildAdInfo(ad),
                value4,
                adapter.slotId,
                adapter.adUnitId,
                creativeId,
                ad.getAdReviewCreativeId());
    }

    /**
     * Sends two failure reports. The first carries the code and message as JSON; the second is
     * tagged with parent applovinmax and adds the error's waterfall and latency.
     */
    public final void reportLoadError(MaxError maxError) {
        JsonParams p = new JsonParams();
        p.values.put("code", maxError.getCode());
        p.values.put("msg", maxError.getMessage());
        a_2.aHlLFl("", 1, adapter.slotId, maxError.getMessage(), adapter.getLoadedDuration(), "", p.toJson(), "");
        JsonParams r = new JsonParams();
        r.values.put("parent", "applovinmax");
        r.values.put("parentid", adapter.slotId);

        a_2.aHlMxLFl("", 1, r.toJson(), adapter.slotId,
                AdapterBase.errorWaterfallJson(maxError),
                AdapterBase.errorLatency(maxError));
    }

    /**
     * Elapsed time is measured from loadStartTime3. It stays -1 while reportRevenue has not
     * stamped that field, and a null error is reported as code -9999.
     */
    public final void reportDisplayError(MaxError maxError, MaxAd ad) {
        if (MJSDK.getIsUseAdHealth()) {
            int time = -1;
            if (0 != adapter.loadStartTime3) {
                time = (int) (System.currentTimeMillis() - adapter.loadStartTime3);
            }
            JsonParams p = new JsonParams();
            if (null != maxError) {
                p.values.put("code", maxError.getCode());
                p.values.put("msg", maxError.getMessage());
            } else {
                p.values.put("code", -9999);
                p.values.put("msg", "unknown error, MaxError null");
            }
            a_2.aHlSwFl("", 1,
                    AdapterBase.buildAdInfo(ad),
                    adapter.slotId,
                    adapter.adUnitId,
                    time,
                    p.toJson());
        }
    }

    /**
     * Used when onAdLoadFailed receives a null MaxError. It mirrors the first report of
     * reportLoadError with a fixed code of -9999.
     */
    public final void reportNullError() {
        JsonParams p = new JsonParams();
        p.values.put("code", -9999);
        p.values.put("msg", "unknown error, MaxError null");
        a_2.aHlLFl("", 1, adapter.slotId, "unknown error, MaxError null", adapter.getLoadedDuration(), "", p.toJson(), "");
    }

    //<editor-fold desc="MaxAdViewListener">
    @Override
    public final void onAdClicked(final MaxAd maxAd) {
        // Revenue in micros as an int; for example, 0.004 gives 4000. The double passed alongside
        // stays 0.0 unless getRevenue is positive.
        int revenuVal = (int) (maxAd.getRevenue() * 1000000);

        if (MJSDK.getIsUseAdHealth()) {
            double revenue = 0.0;
            if (maxAd.getRevenue() > 0) {
                revenue = maxAd.getRevenue();
            }
            a_2.aHlSwCi("", 1,
                    AdapterBase.buildAdInfo(maxAd),
                    revenuVal,
                    adapter.slotId,
                    adapter.adUnitId,
                    revenue,
                    maxAd.getCreativeId(),
                    maxAd.getAdReviewCreativeId());
        }
        adapter.notifyAdClicked();
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        // The display-error report is posted every time; reportDisplayError itself checks the
        // ad-health flag.
        TaskScheduler.INSTANCE.postToWorkerThread(() ->
                reportDisplayError(maxError, maxAd), 0);

        if (null != maxError) {
            adapter.notifyShowFailed(new AdError2(maxError.getCode(), maxError.getMessage()));
        } else {
            // A null MaxError becomes code 101, so notifyShowFailed never receives null.
            AdError2 e = new AdError2(101, "unknown error, MaxError null");
            adapter.notifyShowFailed(e);
        }
    }

    @Override
    public final void onAdDisplayed(final MaxAd maxAd) {
        adapter.notifyShown();
    }

    @Override
    public final void onAdCollapsed(final MaxAd ad) {
    }

    @Override
    public final void onAdExpanded(final MaxAd ad) {
    }

    @Override
    public final void onAdHidden(final MaxAd maxAd) {
        adapter.notifyReset();
    }

    @Override
    public final void onAdLoadFailed(String unitId, MaxError error) {
        adapter.loaded = false;
        // aLdRt(1) is posted before the error is examined, so it runs for null and non-null errors
        // alike.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(1), 0); //done load
        if (null != error) {
            if (AdHealthLog.logAndCheck(
                    new StringBuilder("load banner failed, will load next,").append(error.getMessage()).append(" ")
            )) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadError(error), 0);
            }
            AdError2 e = new AdError2(error.getCode(), error.getMessage());
            adapter.notifyLoadFailed(e);
        } else {
            if (AdHealthLog.logAndCheck(
                    new StringBuilder("load banner failed, will load next,unknown error ")
            )) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::reportNullError, 0);
            }
            AdError2 e = new AdError2(101, "unknown error, MaxError null");
            adapter.notifyLoadFailed(e);
        }
    }

    @Override
    public final void onAdLoaded(final MaxAd ad) {
        adapter.loaded = true;
        AdManager manager = AdManager.INSTANCE;
        String adUnitId = ad.getAdUnitId();
        // When the first unit is the one that loaded, drop every unit queued after it
        if (1 < manager.bannerAds.size() && ((AdUnit) manager.bannerAds.get(0)).slotId.contentEquals(adUnitId)) {
            // Removes units from the tail until only the first remains, taking each removed unit's
            // view out of bannerHolder by its slotId tag. For example, units A, B and C with A
            // loaded leave only A.
            while (1 < manager.bannerAds.size()) {
                ArrayList units = manager.bannerAds;
                BaseAdInstance last = (AdUnit) units.get(units.size() - 1);
                if (last != null) {
                    BannerContainer container = manager.bannerHolder;
                    if (container != null) {
                        container.removeByTag(last.slotId);
                    }
                }
                manager.bannerAds.remove(last);
            }
        }
        // Sent on every load, independent of the ad-health check below.
        a_2.nM4CmEaLcSc(ad.getAdUnitId(), 1, "loaded", ad.getRevenue());

        if (AdHealthLog.logAndCheck(new StringBuilder("load banner success, will load next "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRevenue(ad), 0);
        }

        // The test-name report is also posted on every load, without the ad-health check.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            String abId = "";
            MaxAdWaterfallInfo waterfall = ad.getWaterfall();
            if (null != waterfall) {
                abId = waterfall.getTestName();
            }
            a_2.aHlMxLScTest(1, ad.getAdUnitId(), abId);
        }, 0);

        TaskScheduler.INSTANCE.postToWorkerThread(() ->
                a_2.aLdRt(1), 0); //done load
        adapter.notifyLoaded();
    }
    //</editor-fold>
}
