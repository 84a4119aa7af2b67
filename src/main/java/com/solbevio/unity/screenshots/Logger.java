package com.solbevio.unity.screenshots;

import android.util.Log;

/** The screenshot tools' log: messages only in debug mode (set by init), errors always. */
class Logger {
    /**
     * Every line from the screenshot tools shows under the ScreenshotsViewUtil tag.
     */
    private static final String TAG = ScreenshotsViewUtil.class.getSimpleName();
    /**
     * Off until setDebug(true), so log() stays silent by default.
     */
    private static boolean debug;

    static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    static boolean isDebug() {
        return debug;
    }

    static String getTag() {
        return TAG;
    }

    static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
