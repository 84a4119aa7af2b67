/*
 * Stand-in for Google Mobile Ads' load error (the ad SDK can't be had here), made by a test that asks a
 * stand-in load to fail.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
