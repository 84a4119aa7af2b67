/*
 * Stand-in for Google Mobile Ads' ad request (the ad SDK can't be had here): built empty.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
