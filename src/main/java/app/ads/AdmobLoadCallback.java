/*
 * Receives the outcome of one InterstitialAd.load for its adapter. On failure it clears the
 * adapter's ad and passes the error to handleLoadError. On success it stores the ad and attaches
 * full-screen and paid-event callbacks that share this object. It also drops a one-off request
 * when the adapter marked one, then calls notifyLoaded. Health reports for either outcome are
 * posted to a worker thread when the health switch is on.
 */
package app.ads;

import json.JsonParams;

import ad.manager.AdError2;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob 加载回调
 */
public final class AdmobLoadCallback extends InterstitialAdLoadCallback {

    public final AdmobInterstitialAdapter adapter;

    public AdmobLoadCallback(AdmobInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public final void reportLoadFailed(LoadAdError loadAdError) {
        // getLoadedDuration is read when the posted task runs, not when the failure arrived.
        a_2.aHlLFl(adapter.mediaId, 2, adapter.slotId, loadAdError.getMessage(), adapter.getLoadedDuration(), "", "", "");
    }

    public final void reportLoadSuccess(InterstitialAd interstitialAd) {
        JsonParams ext = new JsonParams();
        ext.values.put("parent", "admob");
        ext.values.put("parentid", adapter.slotId);
        AdapterResponseInfo adapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null) {
            ext.values.put("name", adapterResponseInfo.getAdSourceName());
            ext.values.put("placement", adapterResponseInfo.getAdSourceId());
        }

        // Sent with false and -1 in fixed positions, and empty strings for the trailing arguments.
        a_2.aHlLSc(adapter.mediaId, 2, ext.toJson(), adapter.slotId, false, adapter.getLoadedDuration(), -1, "", "", "");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Cleared so isAdCached is false after a failed reload, even if an earlier ad was still
        // held.
        adapter.interstitialAd = null;
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportLoadFailed(loadAdError);
            }, 0);
        }
        adapter.handleLoadError(new AdError2(loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportLoadSuccess(interstitialAd);
            }, 0);
        }
        // Stored before the callbacks are attached and before notifyLoaded, so a show triggered by
        // listeners finds the ad.
        adapter.interstitialAd = interstitialAd;

        // 设置全屏回调
        interstitialAd.setFullScreenContentCallback(new AdmobFullScreenCallback(this, interstitialAd));

        // 设置收益回调
        adapter.interstitialAd.setOnPaidEventListener(new AdmobPaidEventListener(this, interstitialAd));

        // Pairs with loadAd: after a load that reused the stored adObject (count 2), the request
        // is dropped and the count is moved to 3. The next loadAd then builds a fresh AdRequest.
        if (2 == adapter.cooldownCount) {
            adapter.adObject = null;
            adapter.cooldownCount = 3;
        }

        // Called last, after the ad and both callbacks are in place.
        adapter.notifyLoaded();
    }
}
