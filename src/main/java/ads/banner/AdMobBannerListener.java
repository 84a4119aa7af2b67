/*
 * Bridges AdMob banner events from one AdView to its AdMobBanner2 adapter. It updates the
 * adapter's loaded and loadState fields and forwards clicks, closes, load results and failures to
 * the adapter's notify methods. Load outcomes are logged through AdHealthLog.logAndCheck. The
 * detailed a_2 reports are built from the AdView's response info on a worker thread only when that
 * check reports ad health as on, while the aLdRt(1) call is posted on every load outcome.
 */
package ads.banner;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;

import ad.manager.AdError2;

public final class AdMobBannerListener extends AdListener {
    public final AdMobBanner2 adapter;
    public final AdView adView;

    /**
     * Runs on a worker thread after a successful load. Name and placement are skipped when the
     * AdView has no response info or no loaded adapter, so the JSON may carry only parent and
     * parentid.
     */
    public final void reportLoaded(final AdView banner) {
        JsonParams ps = new JsonParams();
        ps.values.put("parent", "admob");
        ps.values.put("parentid", adapter.slotId);
        String responseId = null;
        String name = null;
        String placementId = null;
        AdapterResponseInfo adapterResponseInfo = null;
        if (null != banner.getResponseInfo()) {
            adapterResponseInfo = banner.getResponseInfo().getLoadedAdapterResponseInfo();
        }
        if (null != adapterResponseInfo) {
            name = adapterResponseInfo.getAdSourceName();
            ps.values.put("name", name);
            placementId = adapterResponseInfo.getAdSourceId();
            ps.values.put("placement", placementId);
        }
        if (null != banner.getResponseInfo()) {
            responseId = banner.getResponseInfo().getResponseId();
        }

        // Stamps loadStartTime4 with the report time. The response id stays null when there is no
        // response info.
        adapter.loadStartTime4 = System.currentTimeMillis();
        a_2.aHlLSc(adapter.mediaId, 1,
                ps.toJson(),
                adapter.slotId,
                false,
                adapter.getLoadedDuration(),
                -1,
                "", "","");
        // Passes 0 where MaxAdViewListener.reportRevenue passes the revenue in micros.
        a_2.aHlSwRt(adapter.mediaId, 1,
                ps.toJson(), 0,
                adapter.slotId,
                adapter.adUnitId, responseId, "");
    }

    /**
     * Reports only the message; the numeric code of loadAdError goes to the adapter through
     * AdError2 in onAdFailedToLoad instead.
     */
    public final void reportLoadError(LoadAdError loadAdError) {
        a_2.aHlLFl(adapter.mediaId, 1, adapter.slotId, loadAdError.getMessage(), adapter.getLoadedDuration(),"","","");
    }

    public AdMobBannerListener(final AdMobBanner2 adapter, AdView adView) {
        super();
        this.adapter = adapter;
        this.adView = adView;
    }

    @Override
    public final void onAdClicked() {
        JsonParams ps = new JsonParams();
        ps.values.put("parent", "admob");
        ps.values.put("parentid", adapter.slotId);
        String responseId = null;
        String name = null;
        String placementId = null;
        AdapterResponseInfo adapterResponseInfo = null;
        // Same response-info lookup as reportLoaded, but done synchronously on the callback
        // thread.
        if (null != adView.getResponseInfo()) {
            adapterResponseInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
        }
        if (null != adapterResponseInfo) {
            name = adapterResponseInfo.getAdSourceName();
            ps.values.put("name", name);
            placementId = adapterResponseInfo.getAdSourceId();
            ps.values.put("placement", placementId);
        }
        // The click report is sent only when ad health is on, yet notifyAdClicked below always
        // runs.
        if (MJSDK.getIsUseAdHealth()) {
            if (null != adView.getResponseInfo()) {
                responseId = adView.getResponseInfo().getResponseId();
            }
            a_2.aHlSwCi(adapter.mediaId, 1,
                    ps.toJson(), 0,
                    adapter.slotId,
                    adapter.adUnitId, adapter.revenue, responseId, "");
        }

        adapter.notifyAdClicked();
    }

    @Override
    public final void onAdClosed() {
        adapter.notifyReset();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Marks the adapter as not loaded before any report or notification goes out.
        adapter.loaded = false;

        if (AdHealthLog.logAndCheck(
                new StringBuilder("load banner failed, will load next,").append(loadAdError.getMessage()).append(" ")
        )) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadError(loadAdError), 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(1), 0); //done load
        adapter.notifyLoadFailed(new AdError2(loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
        adapter.loaded = true;
        // Moves loadState from 2 to 3 and drops the stored response; any other state is left as it
        // is.
        if (2 == adapter.loadState) {
            adapter.response = null;
            adapter.loadState = 3;
        }

        if (AdHealthLog.logAndCheck(new StringBuilder("load banner success, will load next "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoaded(adView), 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(1), 0); //done load
        adapter.notifyLoaded();
    }

    @Override
    public final void onAdOpened() {
    }
}
