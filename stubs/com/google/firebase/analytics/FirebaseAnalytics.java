/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), which sends events to Google's servers:
 * it keeps each logged event, in order, and each user property, and writes them to the log; the app instance
 * id is made up once.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every event logged, as (name, parameters). */
    public final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();
    /** The user properties set, by name. */
    public final Map<String, String> userProperties = new ConcurrentHashMap<>();
    private final String appInstanceId = UUID.randomUUID().toString();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
        // Any name or parameters are kept here; the real SDK drops events with invalid or reserved
        // names.
        events.add(Pair.create(name, params));
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "setUserProperty " + name + " " + value);
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
