/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer), which sends to its servers: it keeps each logged event and the
 * uninstall-tracking token, and logs them; the AppsFlyer id is made up once per install and kept.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Every event logged, as (name, values). */
    public final List<Pair<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();
    /** The last token given for uninstall tracking. */
    public volatile String uninstallToken;
    public volatile AFLogger.LogLevel logLevel;
    public volatile boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i("AppsFlyerLib", "logEvent " + eventName + " " + values);
        events.add(Pair.create(eventName, values == null ? new HashMap<>() : new HashMap<>(values)));
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i("AppsFlyerLib", "updateServerUninstallToken " + token);
        uninstallToken = token;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        logLevel = level;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-stand-in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
