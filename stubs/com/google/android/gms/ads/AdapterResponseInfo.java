/*
 * Stand-in for Google Mobile Ads' adapter response (the ad SDK can't be had here): a stand-in load has only
 * AdMob itself as its source.
 */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdSourceName() {
        return "AdMob Network";
    }

    public String getAdSourceId() {
        return "";
    }

    public String getAdSourceInstanceId() {
        return "";
    }
}
