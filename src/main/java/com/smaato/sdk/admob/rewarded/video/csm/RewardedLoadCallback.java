/*
 * Extends AdMob's rewarded-ad load callback, overriding nothing and keeping no adapter reference.
 */
package com.smaato.sdk.admob.rewarded.video.csm;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardedLoadCallback extends RewardedAdLoadCallback {

    RewardedLoadCallback(SMAAdMobCSMRewardedAdapter adapter) {
    }
}
