/*
 * Stand-in for Google Mobile Ads' rewarded ad (the ad SDK can't be had here): a load answers on the main thread
 * with an ad, or with loadError when a test set one; a show as FullScreenAd says, and rewards the user.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static LoadAdError loadError;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MAIN.post(() -> {
            if (loadError != null) {
                callback.onAdFailedToLoad(loadError);
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The activity is unused here; the real SDK shows the ad in it.
        present(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
