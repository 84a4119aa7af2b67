/*
 * Stand-in for the AppLovin SDK handle (the ad SDK can't be had here): one per process, holding its settings;
 * the mediation debugger, a screen of the real SDK, is only logged.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger");
    }
}
