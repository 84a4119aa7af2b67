/*
 * Stand-in for AppLovin MAX's banner view (the ad SDK can't be had here): an empty view. No network: a load
 * answers on the main thread with an ad and its revenue (0 unless a test sets MaxAd.testRevenue), or with
 * loadError when a test set one.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    public static MaxError loadError;

    private final String adUnitId;
    private final MaxAdFormat format;
    final Map<String, String> extraParameters = new HashMap<>();
    final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String customData;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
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

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void loadAd() {
        MaxFullscreenAd.MAIN.post(() -> {
            if (listener == null) return;
            if (loadError != null) {
                listener.onAdLoadFailed(adUnitId, loadError);
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, format);
            // Unlike MAX, where setPlacement sets the placement and custom data stays apart, this
            // stub reports the custom data as the ad's placement.
            ad.setPlacement(customData);
            listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /**
     * Empty here, though MAX banners refresh on a timer these calls control; this stub never
     * reloads by itself.
     */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
