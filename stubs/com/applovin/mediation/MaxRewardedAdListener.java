/*
 * Stand-in for AppLovin MAX's rewarded listener (the ad SDK can't be had here). Some listeners in the tree
 * also take the video start and completion, others don't: those two have empty defaults.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    default void onRewardedVideoStarted(MaxAd ad) {
    }

    default void onRewardedVideoCompleted(MaxAd ad) {
    }
}
