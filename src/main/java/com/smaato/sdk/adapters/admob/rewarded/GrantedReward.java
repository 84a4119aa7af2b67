package com.smaato.sdk.adapters.admob.rewarded;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * This class represents a granted reward to user after completing a rewarded video ad.
 */
final class GrantedReward implements RewardItem {

    GrantedReward(SMAAdMobRewardedVideoAd smaAdMobRewardedVideoAd) {
    }

    /**
     * Every grant is worth exactly one unit, whatever the ad.
     */
    @Override
    public final int getAmount() {
        // Granted reward.
        return 1;
    }

    @Override
    @NonNull
    public final String getType() {
        return "";
    }
}
