/*
 * Stand-in for the AppLovin SDK settings (the ad SDK can't be had here): the extra parameters, kept in a map, and
 * the mute setting.
 */
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean muted;

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

}
