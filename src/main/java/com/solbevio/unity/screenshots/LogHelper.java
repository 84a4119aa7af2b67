package com.solbevio.unity.screenshots;

import android.util.Log;

/** The upload's log: enabled with the screenshot tools' debug mode; log() always writes. */
class LogHelper {
    static boolean isEnabled() {
        return Logger.isDebug();
    }

    static void log(String msg) {
        // Writes at info level under the tools' tag, whatever isEnabled says.
        Log.i(Logger.getTag(), msg);
    }
}
