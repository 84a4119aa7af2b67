/*
 * Stand-in for AppLovin's SDK utilities (the ad SDK can't be had here): runs a task on the main thread.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
