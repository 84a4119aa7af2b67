/*
 * Stand-in for AppLovin MAX's mediated network info (the ad SDK can't be had here): its name.
 */
package com.applovin.mediation;

public class MaxMediatedNetworkInfo {
    private final String name;

    public MaxMediatedNetworkInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
