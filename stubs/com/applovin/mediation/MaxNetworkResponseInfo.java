/*
 * Stand-in for AppLovin MAX's per-network response (the ad SDK can't be had here): the members the report
 * helpers read.
 */
package com.applovin.mediation;

import android.os.Bundle;

public class MaxNetworkResponseInfo {
    public enum AdLoadState {
        AD_LOADED
    }

    private final MaxMediatedNetworkInfo network;

    public MaxNetworkResponseInfo(MaxMediatedNetworkInfo network) {
        this.network = network;
    }

    /**
     * Always AD_LOADED here; the real one reports each network's outcome.
     */
    public AdLoadState getAdLoadState() {
        return AdLoadState.AD_LOADED;
    }

    public boolean isBidding() {
        return false;
    }

    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return network;
    }

    public Bundle getCredentials() {
        return new Bundle();
    }

    public long getLatencyMillis() {
        return 0;
    }

    public MaxError getError() {
        return null;
    }
}
