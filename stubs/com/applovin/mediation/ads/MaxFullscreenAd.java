/*
 * Stand-in for what AppLovin MAX's interstitial and rewarded ads share (the ad SDK can't be had here, and this
 * class has no counterpart there): no network. A load answers on the main thread with an ad, or with
 * loadError when a test set one; a show answers with the display and revenue (0 unless a test sets
 * MaxAd.testRevenue) callbacks, a click when a test sets MaxAd.testClick, and the hide SHOW_MILLIS later.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

abstract class MaxFullscreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final long SHOW_MILLIS = 100;

    private final String adUnitId;
    private final MaxAdFormat format;
    final Map<String, String> extraParameters = new HashMap<>();
    final Map<String, Object> localExtraParameters = new HashMap<>();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    abstract MaxError loadError();

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        MAIN.post(() -> {
            MaxError error = loadError();
            if (error != null) {
                loadedAd = null;
                if (listener != null) listener.onAdLoadFailed(adUnitId, error);
            } else {
                loadedAd = new MaxAd(adUnitId, format);
                if (listener != null) listener.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd(String placement, String customData) {
        MaxAd ad = loadedAd;
        loadedAd = null;
        MAIN.post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(null, new MaxError(-1, "ad not ready"));
                return;
            }
            ad.setPlacement(placement);
            listener.onAdDisplayed(ad);
            if (MaxAd.testClick) listener.onAdClicked(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown(ad);
            // Hides on its own after SHOW_MILLIS; a real ad hides when the user closes it.
            MAIN.postDelayed(() -> {
                if (listener != null) listener.onAdHidden(ad);
            }, SHOW_MILLIS);
        });
    }

    void onShown(MaxAd ad) {
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}
