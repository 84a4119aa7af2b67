/*
 * Stand-in for AppLovin MAX's revenue listener (the ad SDK can't be had here).
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
