/*
 * Stand-in for Unity Ads (no network): loads and shows answer on the main thread.
 * A loaded placement can be shown once; while failLoads is set (a test's own call), every load fails.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public static volatile boolean failLoads = false;

    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    public interface InitCallback {
        void onInitialized(boolean success);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, InitCallback callback) {
        // The game id is ignored, and initialization always reports success.
        main(() -> {
            initialized = true;
            callback.onInitialized(true);
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        main(() -> {
            if (failLoads) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * No ad is displayed and the activity is ignored; start and complete fire back to back, where
     * Unity Ads plays the ad between them.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        main(() -> {
            if (!loaded.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    static void main(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
