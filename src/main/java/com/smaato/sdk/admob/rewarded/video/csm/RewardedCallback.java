/*
 * Receives AdMob's earned-reward callback, but the constructor keeps no reference to the adapter
 * and onUserEarnedReward does nothing.
 */
package com.smaato.sdk.admob.rewarded.video.csm;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

final class RewardedCallback extends RewardedAdCallback {

    RewardedCallback(SMAAdMobCSMRewardedAdapter adapter) {
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem reward) {
    }
}
