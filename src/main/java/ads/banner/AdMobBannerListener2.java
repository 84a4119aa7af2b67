/*
 * Receives AdMob banner callbacks for an AdMobBanner and turns them into state changes and
 * reports. A successful load sets loaded, drops a consumed preloaded request and notifies the
 * banner. A failed load clears loaded and forwards an AdError2 built from AdMob's code and
 * message. A close resets the banner, and a click is reported and then forwarded. Detailed reports
 * run on worker threads and draw on the AdView's response info plus the banner's mediaId, slotId,
 * adUnitId and revenue.
 */
package ads.banner;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;

import json.JsonParams;

import ad.manager.AdError2;

public final class AdMobBannerListener2 extends AdListener {

    public final AdMobBanner banner;
    public final AdView adView;

    public AdMobBannerListener2(AdMobBanner banner, AdView adView) {
        this.banner = banner;
        this.adView = adView;
    }

    @Override
    public final void onAdClicked() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("parent", "admob");
        jsonParams.values.put("parentid", banner.slotId);
        // Adapter details exist only when the AdView has response info with a loaded adapter;
        // otherwise the click payload carries just parent and parentid.
        AdapterResponseInfo adapterResponseInfo = adView.getResponseInfo() != null ? adView.getResponseInfo().getLoadedAdapterResponseInfo() : null;
        if (adapterResponseInfo != null) {
            String name = adapterResponseInfo.getAdSourceName();
            jsonParams.values.put("name", name);
            String placement = adapterResponseInfo.getAdSourceId();
            jsonParams.values.put("placement", placement);
        }
        if (MJSDK.getIsUseAdHealth()) {
            // The response id serves as the impression id, and it is null when no response info is
            // present.
            String imprId = adView.getResponseInfo() != null ? adView.getResponseInfo().getResponseId() : null;
            String buyerId = "";
            a_2.aHlSwCi(banner.mediaId, 1, jsonParams.toJson(), 0, banner.slotId, banner.adUnitId, banner.revenue, imprId, buyerId);
        }
        banner.notifyAdClicked();
    }

    @Override
    public final void onAdClosed() {
        banner.notifyReset();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // loaded is cleared first, so anything that reacts to handleLoadError sees the banner as
        // not loaded.
        banner.loaded = false;
        // The detailed failure report is sent only when AdHealthLog.logAndCheck returns true; the
        // aLdRt(1) post on the next line runs either way.
        if (AdHealthLog.logAndCheck(new StringBuilder("load banner failed, will load next,")
                .append(loadAdError.getMessage()).append(" "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoadError(loadAdError) , 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(1), 0);
        banner.handleLoadError(new AdError2(loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
        banner.loaded = true;
        // loadState 2 means the load used the preloaded request; clearing response and moving to 3
        // keeps that same request from being offered again.
        if (2 == banner.loadState) {
            // the preloaded request has been used
            banner.response = null;
            banner.loadState = 3;
        }

        // The success report also depends on logAndCheck returning true, while the aLdRt(1) post
        // and notifyLoaded always run.
        if (AdHealthLog.logAndCheck(new StringBuilder("load banner success, will load next "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportLoaded(adView) , 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(1), 0);
        banner.notifyLoaded();
    }

    /**
     * Runs on a worker thread after onAdLoaded, so it reads the AdView's response info for the ad
     * that was just loaded.
     */
    public final void reportLoaded(AdView adView) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("parent", "admob");
        jsonParams.values.put("parentid", banner.slotId);
        AdapterResponseInfo adapterResponseInfo = adView.getResponseInfo() != null ? adView.getResponseInfo().getLoadedAdapterResponseInfo() : null;
        if (adapterResponseInfo != null) {
            String name = adapterResponseInfo.getAdSourceName();
            jsonParams.values.put("name", name);
            String placement = adapterResponseInfo.getAdSourceId();
            jsonParams.values.put("placement", placement);
        }
        String impressionId = adView.getResponseInfo() != null ? adView.getResponseInfo().getResponseId() : null;
        String buyerId = "";
        // timestamp is set just before the two reports, with the load-success report carrying
        // getLoadedDuration, a fixed -1 and empty trailing fields.
        banner.timestamp = System.currentTimeMillis();
        a_2.aHlLSc(banner.mediaId, 1, jsonParams.toJson(), banner.slotId, false, banner.getLoadedDuration(), -1, "", "", "");
        // Sends the same adapter payload a second time, this time with the response id as the
        // impression id.
        a_2.aHlSwRt(banner.mediaId, 1, jsonParams.toJson(), 0, banner.slotId, banner.adUnitId, impressionId, buyerId);
    }

    public final void reportLoadError(LoadAdError adError) {
        // Passes AdMob's failure message with the banner's getLoadedDuration value and empty
        // trailing fields.
        a_2.aHlLFl(banner.mediaId, 1, banner.slotId, adError.getMessage(), banner.getLoadedDuration(), "", "", "");
    }

    @Override
    public final void onAdOpened() {
    }

}
