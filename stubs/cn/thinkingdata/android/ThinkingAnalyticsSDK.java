/*
 * Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android), which sends to its servers: one instance
 * per app id keeps each tracked event (with the super properties merged in) and each user operation, and logs it.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> instances = new ConcurrentHashMap<>();

    /** Every event tracked, as (name, properties). */
    public final List<Pair<String, JSONObject>> events = new CopyOnWriteArrayList<>();
    /** Every user operation, as (operation, properties): user_set, user_setOnce, user_add, user_delete. */
    public final List<Pair<String, JSONObject>> userOperations = new CopyOnWriteArrayList<>();
    public final String appId;
    public final String serverUrl;
    private JSONObject superProperties = new JSONObject();
    private String distinctId = UUID.randomUUID().toString();
    public String accountId;

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return sharedInstance(context, appId, "");
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return instances.computeIfAbsent(appId, id -> new ThinkingAnalyticsSDK(id, serverUrl));
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        accountId = null;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    /**
     * This stub only records and logs the event, whereas the ThinkingData SDK queues tracked
     * events for upload to its server.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        synchronized (this) {
            putAll(merged, superProperties);
        }
        putAll(merged, properties);
        Log.i("ThinkingAnalyticsSDK", "track " + appId + " " + eventName + " " + merged);
        events.add(Pair.create(eventName, merged));
    }

    public void track(String eventName, JSONObject properties, Date time) {
        track(eventName, properties, time, TimeZone.getDefault());
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        JSONObject timed = new JSONObject();
        putAll(timed, properties);
        try {
            timed.put("time", time.getTime());
            timed.put("timeZone", timeZone.getID());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        track(eventName, timed);
    }

    /**
     * In this stub flush only logs the number of recorded events and sends nothing, unlike the
     * ThinkingData SDK, whose flush uploads the cached data.
     */
    public void flush() {
        Log.i("ThinkingAnalyticsSDK", "flush " + appId + ": " + events.size() + " events");
    }

    public void user_set(JSONObject properties) {
        userOperation("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        userOperation("user_setOnce", properties);
    }

    public void user_add(JSONObject properties) {
        userOperation("user_add", properties);
    }

    public void user_delete() {
        userOperation("user_delete", new JSONObject());
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        putAll(superProperties, properties);
    }

    public synchronized void unsetSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    private void userOperation(String operation, JSONObject properties) {
        Log.i("ThinkingAnalyticsSDK", operation + " " + appId + " " + properties);
        userOperations.add(Pair.create(operation, properties));
    }

    private static void putAll(JSONObject to, JSONObject from) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
