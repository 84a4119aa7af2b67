/*
 * Wraps a Google Mobile Ads interstitial behind the BaseInterstitial contract. loadAd() resets the
 * per-load fields, assigns a fresh random mediaId and queues reporting tasks. It then starts an
 * asynchronous load whose outcome goes to an AdmobInterstitialLoadListener built around this
 * object. The interstitialAd field acts as the cache: isAdCached() and showAd() treat null as
 * nothing loaded. When MJSDK.getIsUseAdHealth() is on, the load and show reports carry the same
 * mediaId, so the two can be matched.
 */
package app.ads;

import json.JsonParams;

import android.app.Activity;
import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ad.manager.AdError2;

import java.util.UUID;

public final class AdMobInterstitial extends BaseInterstitial {
    /**
     * Never assigned in this class. It stays null until set from outside, and reportShow()
     * dereferences it without a null check.
     */
    public InterstitialAd interstitialAd;
    /**
     * revenue, loadTime and showTime go back to 0 on every loadAd(AdRequest). Of the three, only
     * showTime is set again here, by reportShow().
     */
    public double revenue = 0.0D;
    public long loadTime = 0L;
    public long showTime = 0L;

    public AdMobInterstitial(String slotId, Activity activity) {
        super(slotId, activity);
    }

    @Override
    public final void requestLoad() {
    }

    @Override
    public final boolean isAdCached() {
        return this.interstitialAd != null;
    }

    @Override
    public final void loadAd() {
        // A pending adObject is used instead of a default request, and it must be an AdRequest or
        // the cast throws. Setting cooldownCount to 2 puts it in the state that
        // InterstitialListenerAdapter.onAdLoaded checks before it clears adObject.
        Object adObject = this.adObject;
        if (adObject != null) {
            cooldownCount = 2;
            loadAd((AdRequest) adObject);
        } else {
            loadAd(new AdRequest.Builder().build());
        }

    }

    public final void loadAd(AdRequest request) {
        this.revenue = 0.0D;
        this.loadTime = 0L;
        this.showTime = 0L;
        // loadStartTime and mediaId are renewed before any report is queued, so every report for
        // this attempt carries the new id.
        this.loadStartTime = System.currentTimeMillis();
        this.mediaId = UUID.randomUUID().toString();
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(this::reportLoad, 0L);
        }

        TaskScheduler.INSTANCE.schedule(() -> a_2.aLdRt(2), 0L);
        // If the activity has already been collected, the method returns after the two tasks are
        // queued. No load starts and no failure is raised here.
        if (this.activityRef.get() == null) {
            return;
        }

        Context appContext = ((Activity) this.activityRef.get()).getApplicationContext();
        InterstitialAd.load(appContext, this.slotId, request, new AdmobInterstitialLoadListener(this));
    }

    public final void reportShow(String unitId) {
        JsonParams showParams = new JsonParams();
        showParams.values.put("parent", "admob");
        showParams.values.put("parentid", this.slotId);
        // getResponseInfo() must be non-null here. When no adapter info is available, "name" and
        // "placement" are left out of the JSON.
        AdapterResponseInfo adapterInfo = this.interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterInfo != null) {
            String value = adapterInfo.getAdSourceName();
            showParams.values.put("name", value);
            value = adapterInfo.getAdSourceId();
            showParams.values.put("placement", value);
        }

        this.showTime = System.currentTimeMillis();
        a_2.aHlSwRt(this.mediaId, 2, showParams.toJson(), 0, this.slotId, unitId, this.interstitialAd.getResponseInfo().getResponseId(), "");
    }

    public final void reportLoad() {
        a_2.aHlLRt(this.mediaId, 2, this.slotId);
    }

    @Override
    public final void showAd(String unitId) {
        // Both a cached ad and a live activity are required. Otherwise the show fails at once with
        // error 101. The unitId is stored before showing so later callbacks can read it.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null && this.activityRef.get() != null) {
            this.unitId = unitId;
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.schedule(() -> this.reportShow(unitId), 0L);
            }

            ad.show((Activity) this.activityRef.get());
        } else {
            notifyShowFailed(new AdError2(101, "show admob interstitial failed, null interstitialAd"));
        }
    }
}
