/*
 * Receives AdMob full-screen events for one loaded interstitial and turns them into adapter state
 * changes and health reports. Each callback reads the shared adapter through loadCallback. Showing
 * stamps shownAt. Dismissal and show failure clear the adapter's interstitialAd, so isAdCached
 * turns false. Clicks, shows, failures and resets are forwarded through the adapter's notify
 * methods. The close and show-failure reports are posted to a worker thread, so they read adapter
 * fields later than the event that queued them.
 */
package app.ads;

import json.JsonParams;

import ad.manager.AdError2;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.e_2;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdmobFullScreenCallback extends FullScreenContentCallback {

    /**
     * Used only for its adapter field; the load callback that built this object passes itself in.
     */
    public final AdmobLoadCallback loadCallback;
    /**
     * The ad this callback was attached to. Response info for the reports is read from here rather
     * than from the adapter's field, which may already be null.
     */
    public final InterstitialAd interstitialAd;

    /**
     * The duration comes from the adapter's shownAt. If shownAt is still 0, the show callback
     * never fired and -1 is sent. Otherwise, an ad shown at 10,000 ms and closed at 15,500 ms
     * gives 5,500. lastRevenue is whatever the paid listener has stored by the time this posted
     * task runs.
     */
    public final void reportCloseEvent(JsonParams ext, String responseId) {
        int dtraction = 0L == loadCallback.adapter.shownAt ? -1 : (int) (System.currentTimeMillis() - loadCallback.adapter.shownAt);
        a_2.aHlSwCl(loadCallback.adapter.mediaId, 2, ext.toJson(), 0, loadCallback.adapter.slotId, loadCallback.adapter.unitId, loadCallback.adapter.lastRevenue, responseId, "", dtraction);
    }

    /**
     * Takes the response info captured before posting. When the health switch is off, ext is built
     * but nothing is sent.
     */
    public final void reportShowFailed(AdapterResponseInfo adapterResponseInfo, AdError adError) {
        JsonParams ext = new JsonParams();
        ext.values.put("parent", "admob");
        ext.values.put("parentid", loadCallback.adapter.slotId);

        if (adapterResponseInfo != null) {
            ext.values.put("name", adapterResponseInfo.getAdSourceName());
            ext.values.put("placement", adapterResponseInfo.getAdSourceId());
        }

        if (MJSDK.getIsUseAdHealth()) {
            // Cost time runs from reportShow's stamp. It is -1 when no show report has stamped it
            // since startLoad reset it to 0.
            int costTime = 0L == loadCallback.adapter.showRequestedAt ? -1 : (int) (System.currentTimeMillis() - loadCallback.adapter.showRequestedAt);
            JsonParams error = new JsonParams();
            error.values.put("code", adError.getCode());
            error.values.put("msg", adError.getMessage());
            a_2.aHlSwFl(loadCallback.adapter.mediaId, 2, ext.toJson(), loadCallback.adapter.slotId, loadCallback.adapter.unitId, costTime, error.toJson());
        }
    }

    public AdmobFullScreenCallback(AdmobLoadCallback loadCallback, InterstitialAd interstitialAd) {
        this.loadCallback = loadCallback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        JsonParams ext = new JsonParams();
        ext.values.put("parent", "admob");
        ext.values.put("parentid", loadCallback.adapter.slotId);

        // getLoadedAdapterResponseInfo can be null, and then the report carries only the parent
        // keys.
        AdapterResponseInfo adapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null) {
            ext.values.put("name", adapterResponseInfo.getAdSourceName());
            ext.values.put("placement", adapterResponseInfo.getAdSourceId());
        }
        if (MJSDK.getIsUseAdHealth()) {
            a_2.aHlSwCi(loadCallback.adapter.mediaId, 2, ext.toJson(), 0, loadCallback.adapter.slotId, loadCallback.adapter.unitId, loadCallback.adapter.lastRevenue, interstitialAd.getResponseInfo().getResponseId(), "");
        }

        // The adapter is notified whether or not the health report was sent.
        loadCallback.adapter.notifyAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        JsonParams ext = new JsonParams();
        ext.values.put("parent", "admob");
        ext.values.put("parentid", loadCallback.adapter.slotId);
        AdapterResponseInfo adapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null) {
            ext.values.put("name", adapterResponseInfo.getAdSourceName());
            ext.values.put("placement", adapterResponseInfo.getAdSourceId());
        }
        // Read on the callback thread, before the posted close report runs.
        String responseId = interstitialAd.getResponseInfo().getResponseId();
        e_2.logEmbraceBreadcrumb("close inter:".concat(ext.toJson()));
        if (MJSDK.getIsUseAdHealth()) {
            // ext and responseId are captured, so the posted report does not touch the ad after
            // the adapter field is cleared below.
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportCloseEvent(ext, responseId);
            }, 0);
        }

        // Clearing the reference makes isAdCached false, so this ad cannot be shown again.
        // notifyReset is called only after the field is cleared.
        loadCallback.adapter.interstitialAd = null;
        loadCallback.adapter.notifyReset();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        AdapterResponseInfo adapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        // Unlike the close path, this report is posted regardless of the health switch;
        // reportShowFailed checks the switch itself.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportShowFailed(adapterResponseInfo, adError), 0);
        loadCallback.adapter.interstitialAd = null;
        // The AdMob code and message are copied into AdError2 for the adapter's listeners.
        loadCallback.adapter.notifyShowFailed(new AdError2(adError.getCode(), adError.getMessage()));

    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Start point for the close duration; startLoad resets it to 0 for the next ad.
        loadCallback.adapter.shownAt = System.currentTimeMillis();
        loadCallback.adapter.notifyShown();
    }
}
