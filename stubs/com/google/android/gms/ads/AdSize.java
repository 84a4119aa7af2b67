/*
 * Stand-in for Google Mobile Ads' banner size (the ad SDK can't be had here): width and height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
