/*
 * Stand-in for Google Mobile Ads' reward (the ad SDK can't be had here): the type the reward callback carries.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
