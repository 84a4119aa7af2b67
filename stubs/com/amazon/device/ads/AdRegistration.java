/*
 * Stand-in for Amazon APS's registration (the ad SDK can't be had here): keeps the app key and settings.
 */
package com.amazon.device.ads;

import android.content.Context;

/**
 * The context is ignored and no SDK starts: settings are only stored in static fields, while
 * Amazon's registration initializes the ad SDK with them.
 */
public class AdRegistration {
    private static AdRegistration instance;
    static boolean testing;
    static boolean logging;
    static boolean geoLocation;
    static String[] mraidVersions;
    static MRAIDPolicy mraidPolicy;
    static DTBAdNetworkInfo adNetworkInfo;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void useGeoLocation(boolean enable) {
        geoLocation = enable;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }
}
