/*
 * Stand-in for AppLovin MAX's loaded ad (the ad SDK can't be had here): the ad a stand-in load answers with.
 * Its revenue is 0 unless a test sets testRevenue.
 */
package com.applovin.mediation;

public class MaxAd {
    /** Revenue every new ad carries; a test may set it. */
    public static double testRevenue = 0;
    /** A test sets it to have the user click each ad while it is shown. */
    public static boolean testClick = false;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue = testRevenue;
    private final MaxAdWaterfallInfo waterfall = new MaxAdWaterfallInfo();
    String placement;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Fixed here; the real ad names the network that filled it.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    public String getCreativeId() {
        return null;
    }

    public String getAdReviewCreativeId() {
        return null;
    }

    public String getDspName() {
        return null;
    }

    public String getDspId() {
        return null;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }
}
