/*
 * Stand-in for AppLovin MAX's interstitial (the ad SDK can't be had here): loads and shows as MaxFullscreenAd
 * says. A test may set loadError to make loads fail.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public static MaxError loadError;

    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    @Override
    MaxError loadError() {
        return loadError;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
