/*
 * Stand-in for Google Mobile Ads' interstitial (the ad SDK can't be had here): a load answers on the main thread
 * with an ad, or with loadError when a test set one; a show as FullScreenAd says.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd extends FullScreenAd {
    public static LoadAdError loadError;

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MAIN.post(() -> {
            if (loadError != null) {
                callback.onAdFailedToLoad(loadError);
            } else {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    /**
     * The activity is unused here; the real SDK shows the ad in it.
     */
    public void show(Activity activity) {
        present(null);
    }
}
