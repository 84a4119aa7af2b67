/*
 * Stand-in for Google Mobile Ads' response info (the ad SDK can't be had here): one per stand-in load.
 */
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo adapterResponseInfo = new AdapterResponseInfo();

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return adapterResponseInfo;
    }

    public String getMediationAdapterClassName() {
        // A fixed name here, whichever ad loaded; the SDK names the serving adapter.
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
