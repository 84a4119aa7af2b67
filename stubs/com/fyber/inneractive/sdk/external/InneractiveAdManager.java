/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 * While failLoads is set (a test's own call), every ad request fails.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {
    public static volatile boolean failLoads = false;

    public interface InitCallback {
        void onInitialized(boolean success);
    }

    /**
     * Always reports success, whatever the app id.
     */
    public static void initialize(Context context, String appId, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitialized(true));
    }
}
