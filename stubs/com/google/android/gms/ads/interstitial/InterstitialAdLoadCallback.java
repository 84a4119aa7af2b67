/*
 * Stand-in for Google Mobile Ads' interstitial load callback (the ad SDK can't be had here).
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
