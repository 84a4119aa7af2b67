/*
 * Stand-in for AppLovin MAX's waterfall info (the ad SDK can't be had here): a stand-in load asks no network,
 * so the waterfall has no responses and took no time.
 */
package com.applovin.mediation;

import java.util.ArrayList;
import java.util.List;

public class MaxAdWaterfallInfo {
    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return new ArrayList<>();
    }

    public String getName() {
        return "";
    }

    public String getTestName() {
        return "";
    }

    public long getLatencyMillis() {
        return 0;
    }
}
