/*
 * Runs one AdMob interstitial slot: starting loads, holding the loaded ad and per-load
 * bookkeeping, and showing it. startLoad resets counters and draws a fresh mediaId. It then posts
 * initAndLoad to a worker thread, which may replace slotId with the id parsed from
 * a_2.rAobClCI(2). initAndLoad schedules loadInterstitial, which calls InterstitialAd.load with an
 * AdmobLoadCallback. That callback, and the full-screen and paid callbacks it attaches, write
 * interstitialAd, lastRevenue, shownAt and showRequestedAt back into this object.
 */
package app.ads;

import json.JsonParams;

import ad.manager.AdError2;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import sql.render.ConfigParser;

import java.util.UUID;

/**
 * AdMob 插页广告适配器
 */
public final class AdmobInterstitialAdapter extends BaseInterstitial {

    /**
     * Non-null only between a successful load and a dismissal, show failure or failed reload;
     * isAdCached and showAd depend on it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Revenue from the last paid event, already converted from micros. It is reset on each load
     * and sent with the click and close reports.
     */
    public double lastRevenue = 0;
    /** 广告真正展示的时间戳，用于计算停留时长 */
    public long shownAt = 0L;
    /** 上报 Show 健康数据的时间戳，用于计算 Show 阶段健康数据的耗时 */
    public long showRequestedAt = 0L;

    public AdmobInterstitialAdapter(String id, Activity activity) {
        super(id, activity);
    }

    @Override
    public final boolean isAdCached() {
        return interstitialAd != null;
    }

    @Override
    public final void loadAd() {
        if (adObject != null) {
            // Marks a load that reuses the stored adObject request; AdmobLoadCallback.onAdLoaded
            // checks for this 2.
            cooldownCount = 2;
            startLoad((AdRequest) adObject);
        } else {
            startLoad(new AdRequest.Builder().build());
        }
    }

    public final void loadInterstitial(AdRequest request) {
        // If the activity reference is empty, the load is skipped and no load callback will fire.
        if (activityRef.get() == null) return;
        InterstitialAd.load(
                ((Activity) activityRef.get()).getApplicationContext(),
                slotId,
                request,
                new AdmobLoadCallback(this)
        );
    }

    @Override
    public final void requestLoad() {
        // 无需处理
    }

    public final void initAndLoad(AdRequest request) {
        // An empty id keeps the current slotId, which is read later by loadInterstitial and every
        // report.
        String newId = ConfigParser.parse(a_2.rAobClCI(2)).getString("id");
        if (!StringUtils.isEmpty(newId)) {
            slotId = newId;
        }

        if (MJSDK.getIsUseAdHealth()) {
            // Posted before the load itself is scheduled, so the load-start report is queued
            // first.
            TaskScheduler.INSTANCE.postToWorkerThread(this::reportLoadStart, 0);
        }

        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            a_2.aLdRt(2);
        }, 0);
        TaskScheduler.INSTANCE.schedule(() -> {
            loadInterstitial(request);
        }, 0);
    }

    public final void startLoad(AdRequest request) {
        // Per-load state is reset first, so timings and revenue from the previous ad are not
        // reported under the new mediaId.
        lastRevenue = 0;
        shownAt = 0L;
        showRequestedAt = 0L;
        loadStartTime = System.currentTimeMillis();
        // A new random id links every health report for this load and its show.
        mediaId = UUID.randomUUID().toString();
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            initAndLoad(request);
        }, 0);
    }

    public final void reportShow(String unitId) {
        JsonParams ext = new JsonParams();
        ext.values.put("parent", "admob");
        ext.values.put("parentid", slotId);
        // interstitialAd may already be null when the posted task runs; the dismiss and
        // show-failed paths null it.
        InterstitialAd ad = interstitialAd;
        AdapterResponseInfo adapterResponseInfo = ad != null ? ad.getResponseInfo().getLoadedAdapterResponseInfo() : null;
        if (adapterResponseInfo != null) {
            ext.values.put("name", adapterResponseInfo.getAdSourceName());
            ext.values.put("placement", adapterResponseInfo.getAdSourceId());
        }

        // Stamped when the posted task runs; the paid and show-failure reports measure their cost
        // time from here.
        showRequestedAt = System.currentTimeMillis();
        // The response id falls back to an empty string when the ad has already been cleared.
        a_2.aHlSwRt(mediaId, 2, ext.toJson(), 0, slotId, unitId, ad != null ? ad.getResponseInfo().getResponseId() : "", "");
    }

    public final void reportLoadStart() {
        a_2.aHlLRt(mediaId, 2, slotId);
    }

    @Override
    public final void showAd(String unitId) {
        // Without a cached ad or an activity, the failure is reported at once with code 101 and
        // nothing is shown.
        if (interstitialAd == null || activityRef.get() == null) {
            notifyShowFailed(new AdError2(101, "show admob interstitial failed, null interstitialAd"));
            return;
        }
        // Stored so the click, close and paid reports can name the unit.
        this.unitId = unitId;
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportShow(unitId);
            }, 0);
        }

        // show is called right after the report is posted, so reportShow may run before or after
        // the full-screen callbacks.
        interstitialAd.show((Activity) activityRef.get());

    }

}
