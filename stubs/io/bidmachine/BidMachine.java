/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 * While failLoads is set (a test's own call), every auction request fails.
 */
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BidMachine {
    public static volatile boolean failLoads = false;
    public static boolean testMode = false;

    public interface InitCallback {
        void onInitialized(boolean success);
    }

    public static void initialize(Context context, String sellerId, InitCallback callback) {
        main(() -> callback.onInitialized(true));
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void main(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
