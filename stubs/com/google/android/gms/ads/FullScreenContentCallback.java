/*
 * Stand-in for Google Mobile Ads' full-screen callback (the ad SDK can't be had here).
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
