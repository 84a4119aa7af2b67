/*
 * Stand-in for ByteDance's AppLog SDK (com.bytedance.applog), which sends to its servers: it keeps the header
 * info, the profile sets and each event with its parameters, and logs them. Nothing in the tree starts it, so
 * its app id stays unset unless a test sets appId.
 */
package com.bytedance.applog;

import android.util.Log;
import android.util.Pair;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static volatile String appId;
    public static final HashMap<String, Object> headerInfo = new HashMap<>();
    /** Every profileSet, in order. */
    public static final List<JSONObject> profiles = new CopyOnWriteArrayList<>();
    /** Every event, as (name, parameters). */
    public static final List<Pair<String, JSONObject>> events = new CopyOnWriteArrayList<>();

    public static String getAppId() {
        return appId;
    }

    public static void setHeaderInfo(HashMap<String, Object> info) {
        synchronized (headerInfo) {
            headerInfo.putAll(info);
        }
    }

    public static void profileSet(JSONObject profile) {
        Log.i("AppLog", "profileSet " + profile);
        profiles.add(profile);
    }

    public static void onEventV3(String event) {
        onEventV3(event, new JSONObject());
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "onEventV3 " + event + " " + params);
        events.add(Pair.create(event, params));
    }
}
