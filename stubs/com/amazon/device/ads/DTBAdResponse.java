/*
 * Stand-in for Amazon APS's bid (the ad SDK can't be had here): the slots asked for, each at the price point
 * testPricePoint (empty unless a test sets one).
 */
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {
    /** Price point every new bid carries; a test may set it. */
    public static String testPricePoint = "";

    private final List<DTBAdSize> sizes;
    private final String pricePoint = testPricePoint;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = sizes;
    }

    public List<DTBAdSize> getDTBAds() {
        return sizes;
    }

    public String getPricePoints(DTBAdSize size) {
        return sizes.contains(size) ? pricePoint : null;
    }
}
