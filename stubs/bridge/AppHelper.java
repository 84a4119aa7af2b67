/*
 * Stand-in for the analytics client that e_2 reaches as bridge.AppHelper (its library is not in the tree): one
 * client per app id keeps each tracked event, with its global and event properties merged in, and the user
 * properties, and logs them.
 */
package bridge;

import android.util.Log;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppHelper {
    private static final Map<String, AppHelper> clients = new ConcurrentHashMap<>();
    public static volatile boolean debug;

    /** Every event tracked, as (name, properties). */
    public final List<Pair<String, JSONObject>> events = new CopyOnWriteArrayList<>();
    public final JSONObject userProperties = new JSONObject();
    private JSONObject globalProperties = new JSONObject();
    private JSONObject eventProperties = new JSONObject();

    public static AppHelper get(String appId) {
        return clients.computeIfAbsent(appId, id -> new AppHelper());
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        synchronized (this) {
            putAll(merged, globalProperties);
            putAll(merged, eventProperties);
        }
        putAll(merged, properties);
        Log.i("AppHelper", "track " + eventName + " " + merged);
        events.add(Pair.create(eventName, merged));
    }

    public void trackTimed(String eventName, String value, long time) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("value", value);
            properties.put("time", time);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        track(eventName, properties);
    }

    public synchronized void setEventProperties(JSONObject properties) {
        putAll(eventProperties, properties);
    }

    public synchronized void unsetEventProperty(String name) {
        eventProperties.remove(name);
    }

    public synchronized void clearEventProperties() {
        eventProperties = new JSONObject();
    }

    public synchronized void setGlobalProperties(JSONObject properties) {
        putAll(globalProperties, properties);
    }

    public synchronized void unsetGlobalProperty(String name) {
        globalProperties.remove(name);
    }

    public synchronized void clearGlobalProperties() {
        globalProperties = new JSONObject();
    }

    public void setUserProperties(JSONObject properties) {
        synchronized (userProperties) {
            putAll(userProperties, properties);
        }
        Log.i("AppHelper", "setUserProperties " + properties);
    }

    public void flush() {
        Log.i("AppHelper", "flush: " + events.size() + " events");
    }

    private static void putAll(JSONObject to, JSONObject from) {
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
