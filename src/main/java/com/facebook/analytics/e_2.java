/*
 * Fans analytics calls out from one shared singleton to ThinkingAnalytics (a main and an optional
 * secondary app id), Facebook AppEventsLogger, Firebase Analytics, Tenjin, AppsFlyer, AppLog and
 * two AppHelper instances. Most public entry points hop onto TaskScheduler and first check the
 * target SDK's readiness flag. If the flag is not yet set, they reschedule themselves every 2000
 * ms until it is, so calls made early in startup are delayed rather than dropped. The Ao* entry
 * points also require an app id in OooO0o and pass a country gate built from f_2 and c_2 before
 * they dispatch. Event counts build up in OooOOO under the lock OooOOO0. Each change is mirrored
 * into KeyValueStore, and the counts are sent to Firebase 180 seconds after the first count of a
 * batch.
 */
package com.facebook.analytics;

import android.content.Context;
import android.os.Bundle;

import bridge.AppHelper;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import strings.StringDecoder;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.IdFormatter;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.tenjin.android.TenjinSDK;

import sql.render.ConfigParser;

import json.JsonParams;

import text.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    /**
     * Single shared instance returned by getInstance. Every static method reads and writes its
     * fields through this object, so those fields behave as process-wide globals.
     */
    public static final e_2 OooOOOO = new e_2();
    /**
     * Static switch read by the Tenjin and AppsFlyer paths (OooOoo0, OooOooO, the int-valued
     * OooO0O0 and the boolean OooO00o). It starts true and is changed only through setOTjAfEt.
     */
    public static boolean OooOOOo = true;
    /**
     * Main ThinkingAnalytics app id, set by setTgMAId. Track, super-property, user_set and flush
     * calls go here, and login, identify and logout skip this instance while the id is empty.
     */
    public String OooO00o = "";
    /**
     * Secondary ThinkingAnalytics app id, set by setTgRAId. When it is non-empty, TGAdER, TGAdERMs
     * and TGAdEUR send to it instead of the main id. setTGRUP, setTGRUPO and addTGRUP do nothing
     * while it is empty.
     */
    public String OooO0O0 = "";
    // -1 until computed, then 1 or 0
    public int OooO0OO = -1;
    /**
     * Filled lazily by OooOO0 from TGNtFtE() split on a decoded separator, and only while the list
     * is empty. Arrays.asList gives a fixed-size list, so it is replaced as a whole, never added
     * to.
     */
    public List<String> OooO0Oo = new ArrayList<>();
    /**
     * Exposed through getOUW and written by setOUW; it starts as TRUE.
     */
    public Boolean OooO0o0 = Boolean.TRUE;
    /**
     * App id set by setMjApId. While it is empty, each Ao* entry point and
     * OooO00o(String,String,long) returns at once without retrying. TGFlu flushes the AppHelper
     * instances only when it is non-empty.
     */
    public String OooO0o = null;
    /**
     * Readiness flag for the AppHelper instances, set by setAaKIit. Every method that touches
     * AppHelper reschedules itself every 2000 ms while it is false, and mjoSLgs turns on AppHelper
     * debug only when it is already true.
     */
    public boolean OooO0oO = false;
    /**
     * Tenjin readiness flag, set by setIsTjIS. While it is false, the Tenjin methods retry every
     * 2000 ms through their scheduling wrappers.
     */
    public boolean OooO0oo = false;
    /**
     * Read by getIsFIS and written by setIsFIS.
     */
    public boolean OooO = false;
    /**
     * Facebook readiness flag, set by setIsFIES. While it is false, each AppEventsLogger call
     * retries every 2000 ms.
     */
    public boolean OooOO0 = false;
    /**
     * Read by getIsYmIS and written by setIsYmIS.
     */
    public boolean OooOO0O = false;
    /**
     * Cache of the JSON mapping from gfbFEM(), parsed on the first sfbSpE call. It stays null if
     * that parse throws, so the next call tries again.
     */
    public JSONObject OooOO0o = null;
    /**
     * Lock for OooOOO and its persisted JSON copy. OooOo00, OooOo0, OooO0o0 and the restore task
     * in OooO0oO all hold it while they read or write the map.
     */
    public final Object OooOOO0 = new Object();
    // pending event counts, keyed by event name with optional appended parameters
    public Map<String, Integer> OooOOO = new HashMap<>();

    /**
     * Tracks an event on the first AppHelper instance. It returns silently (no retry) when the
     * event name or OooO0o is empty or the country gate rejects the call, and otherwise hands off
     * to OooO0oo(properties, eventName) on the scheduler.
     */
    public static void AoDAHE(String eventName, String properties) {
        if (!StringUtils.isEmpty(eventName) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            // Country gate: the call goes on when no list is configured, when the list contains
            // c_2.getCny(), or when the list equals a second decoded value. Any other configured
            // list stops it. The same gate is copied into each Ao* method and into
            // OooO00o(String,String,long), so a change to it has to be made in every copy.
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            // OooO0oo takes properties first and the event name second, the reverse of this
            // method's parameters.
            TaskScheduler.INSTANCE.schedule(() -> OooO0oo(properties, eventName), 0L);
        }
    }

    /**
     * Removes named event properties from both AppHelper instances through OooO0O0(String), after
     * the same empty-id and country checks. The names are one string that the worker splits on a
     * decoded separator.
     */
    public static void AoDCrPEPr(String propertyNames) {
        if (!StringUtils.isEmpty(propertyNames) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            // The worker retries through this method every 2000 ms while AppHelper is not ready,
            // so the country gate is checked again on each retry.
            TaskScheduler.INSTANCE.schedule(() -> OooO0O0(propertyNames), 0L);
        }
    }

    /**
     * Same flow as AoDCrPEPr, but for global properties, handled by OooO0Oo(String).
     */
    public static void AoDCrSrEPr(String propertyNames) {
        if (!StringUtils.isEmpty(propertyNames) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            TaskScheduler.INSTANCE.schedule(() -> OooO0Oo(propertyNames), 0L);
        }
    }

    /**
     * Asynchronous AppHelper track through OooO00o(eventName, properties), behind the empty-id and
     * country checks.
     */
    public static void AoDE(String eventName, String properties) {
        if (!StringUtils.isEmpty(eventName) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            TaskScheduler.INSTANCE.schedule(() -> OooO00o(eventName, properties), 0L);
        }
    }

    /**
     * Synchronous form of AoDE: after the checks it calls OooO00o on the caller's thread instead
     * of scheduling it. tgFiTANRDE uses this form.
     */
    public static void AoDESc(String eventName, String properties) {
        if (!StringUtils.isEmpty(eventName) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            OooO00o(eventName, properties);
        }
    }

    /**
     * Timed event. The empty-id, country and activity checks all happen inside
     * OooO00o(String,String,long).
     */
    public static void AoDEtT(String eventName, String value, long time) {
        OooO00o(eventName, value, time);
    }

    /**
     * Sets event properties on both AppHelper instances through OooO0o(String). OooOOOo and OooOoO
     * use it to attach the user or distinct id.
     */
    public static void AoDPEPr(String properties) {
        if (!StringUtils.isEmpty(properties) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            TaskScheduler.INSTANCE.schedule(() -> OooO0o(properties), 0L);
        }
    }

    /**
     * Sets global properties on both AppHelper instances through OooO0oo(String). An empty string
     * passes neither the check here nor the one in the worker.
     */
    public static void AoDSrEPr(String properties) {
        if (!StringUtils.isEmpty(properties) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            TaskScheduler.INSTANCE.schedule(() -> OooO0oo(properties), 0L);
        }
    }

    /**
     * Sets user properties on the first AppHelper instance through OooOO0(String).
     */
    public static void AoDUPr(String properties) {
        if (!StringUtils.isEmpty(properties) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            TaskScheduler.INSTANCE.schedule(() -> OooOO0(properties), 0L);
        }
    }

    /**
     * Scheduled entry for adding numeric increments into a KeyValueStore store; aTaRP reaches it
     * after parsing its JSON.
     */
    public static void OooO00o(String storeName, JSONObject increments) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0O0(storeName, increments), 0L);
    }

    /**
     * Logs a Facebook event with no parameters. The event is dropped when Facebook is disabled,
     * the name is null or empty, or there is no current activity once the SDK is ready.
     */
    public static void OooOOOO(String eventName) {
        if (MJSDK.getIsUseF() && eventName != null && !eventName.isEmpty()) {
            if (getInstance().OooOO0) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                // A new AppEventsLogger is built from the application context on each call; none
                // is cached here.
                AppEventsLogger.newLogger(currentActivity.getApplicationContext()).logEvent(eventName);
            } else {
                // fE schedules this method again with no delay, so this forms a 2000 ms polling
                // loop that lasts until setIsFIES(true) is called.
                TaskScheduler.INSTANCE.schedule(() -> fE(eventName), 2000L);
            }
        }
    }

    /**
     * Login flow, run when ThinkingAnalytics is enabled. It marks a user property with 1, logs the
     * id into the main and secondary instances, attaches it as AppHelper event and global
     * property, persists it, then marks the property with 2. userId must be non-null, because
     * isEmpty() on null throws NullPointerException.
     */
    public static void OooOOOo(String userId) {
        if (MJSDK.getIsUseTG()) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null || userId.isEmpty()) {
                return;
            }
            JsonParams stateParams = new JsonParams();
            // The same decoded key receives 1 here and 2 at the end, so a profile left at 1 shows
            // a login that was started but did not reach the end of this sequence.
            String stateKey = StringDecoder.decode("", "");
            Integer integer = 1;
            stateParams.values.put(stateKey, integer);
            setTGUP(stateParams.toJson());
            if (!getInstance().getTgMAId().isEmpty()) {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgMAId())
                        .login(userId);
            }
            // The secondary instance is skipped when its id matches the main one, so one instance
            // is never asked to log in twice.
            if (!getInstance().getTgRAId().isEmpty()
                    && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgRAId())
                        .login(userId);
            }
            JsonParams userParams = new JsonParams();
            String userKey = StringDecoder.decode("", "");
            userParams.values.put(userKey, userId);
            // Both calls go through the Ao* checks, so the id is not attached to AppHelper when
            // OooO0o is empty or the country gate rejects the call.
            AoDPEPr(userParams.toJson());
            AoDSrEPr(userParams.toJson());
            // Stored under decoded store and key names; lgoMjTG writes an empty string to the same
            // slot on logout.
            KeyValueStore.getInstance()
                    .putString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), userId);
            JsonParams doneParams = new JsonParams();
            String doneKey = StringDecoder.decode("", "");
            Integer integer1 = 2;
            doneParams.values.put(doneKey, integer1);
            setTGUP(doneParams.toJson());
        }
        // Runs outside the ThinkingAnalytics check, so the native side is told about the login
        // even when ThinkingAnalytics is disabled. It is not reached when the branch above
        // returned early because there was no activity.
        nlgiMjTG(userId);
    }

    /**
     * Reads every value in the store into one JSON object, sends it as a user_add to the secondary
     * ThinkingAnalytics instance, then clears the store.
     */
    public static void OooOOo0(String storeName) {
        HashMap map = KeyValueStore.getInstance().getAll(storeName);
        JSONObject object = new JSONObject();
        try {
            for (String key : (Set<String>) map.keySet()) {
                object.put(key, map.get(key));
            }
            // The object is already serialized to a string before the scheduled user_add runs, so
            // clearing the store below does not change what gets sent.
            addTGRUP(object.toString());
            KeyValueStore store = KeyValueStore.getInstance();
            // When the store is not ready, nothing is opened or cleared and the values stay
            // behind. When the named store is not yet open, it is only opened here and its
            // contents are not cleared.
            if (store.ready) {
                if (!store.stores.containsKey(storeName)) {
                    store.open(storeName);
                } else {
                    ((MMKV) store.stores.get(storeName)).clearAll();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identify flow. It calls identify on the main and secondary ThinkingAnalytics instances, then
     * copies the id into AppHelper event, global and user properties and into the AppLog header
     * and profile. Finally it calls nARtDiID(), but only when the id has changed.
     */
    public static void OooOoO(String distinctId) {
        if (MJSDK.getIsUseTG()) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
                return;
            }
            String currentDistinctId;
            if (!getInstance().getTgMAId().isEmpty()) {
                currentDistinctId = ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                        getInstance().getTgMAId()).getDistinctId();
            } else {
                currentDistinctId = "";
            }
            // Read before identify, because identify replaces the main instance's distinct id. For
            // example, current id "abc" and new id "xyz" give true, as long as "xyz" does not
            // contain the decoded marker; an empty new or current id gives false.
            boolean distinctIdChanged = !StringUtils.isEmpty(distinctId) && !StringUtils.isEmpty(currentDistinctId)
                    && !distinctId.contentEquals(currentDistinctId)
                    && !distinctId.contains(StringDecoder.decode("", ""));
            if (!getInstance().getTgMAId().isEmpty()) {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgMAId())
                        .identify(distinctId);
            }
            // The secondary instance is skipped when it shares the main id, so identify is sent to
            // one instance only once.
            if (!getInstance().getTgRAId().isEmpty()
                    && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgRAId())
                        .identify(distinctId);
            }
            JsonParams propertyParams = new JsonParams();
            String propertyKey = StringDecoder.decode("", "");
            propertyParams.values.put(propertyKey, distinctId);
            // Each of these three calls is subject to the Ao* empty-id and country checks on its
            // own.
            AoDPEPr(propertyParams.toJson());
            AoDSrEPr(propertyParams.toJson());
            AoDUPr(propertyParams.toJson());
            JsonParams headerParams = new JsonParams();
            String headerKey = StringDecoder.decode("", "");
            headerParams.values.put(headerKey, distinctId);
            // The AppLog updates go through Oooo000 and Oooo00O, which do nothing unless the
            // probed class loads and AppLog has an app id.
            stDattEePbPpr(headerParams.toJson());
            JsonParams profileParams = new JsonParams();
            String profileKey = StringDecoder.decode("", "");
            profileParams.values.put(profileKey, distinctId);
            stDattUePey(profileParams.toJson());
            if (distinctIdChanged) {
                nARtDiID();
            }
        }
    }

    /**
     * Sends an AppLovin ad-impression JSON to Tenjin, and to nSAInEn when the send happens. Both
     * the Tenjin readiness flag and a_2.iCSTnEnt() must be true; otherwise it retries through
     * tjAIiEe every 2000 ms.
     */
    public static void OooOoo0(String impressionJson) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return;
        }
        // A null payload or OooOOOo set to false drops the impression with no retry.
        if (MJSDK.getIsUseT() && impressionJson != null && OooOOOo) {
            if (getInstance().OooO0oo && a_2.iCSTnEnt()) {
                Context applicationContext = currentActivity.getApplicationContext();
                TenjinSDK.getInstance(applicationContext, getInstance().getTjAK())
                        .eventAdImpressionAppLovin(impressionJson);
                nSAInEn(impressionJson);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> tjAIiEe(impressionJson), 2000L);
            }
        }
    }

    /**
     * Logs a named Tenjin event, retrying through tjE every 2000 ms until Tenjin is ready. The
     * AppsFlyer call below runs whether or not Tenjin is enabled or ready.
     */
    public static void OooOooO(String eventName) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return;
        }
        if (MJSDK.getIsUseT() && eventName != null && OooOOOo) {
            if (getInstance().OooO0oo) {
                Context applicationContext = currentActivity.getApplicationContext();
                TenjinSDK.getInstance(applicationContext, getInstance().getTjAK()).eventWithName(eventName);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> tjE(eventName), 2000L);
            }
        }
        // AppsFlyer receives the event with an empty value map and needs only a non-null name and
        // OooOOOo.
        if (eventName != null && OooOOOo) {
            AppsFlyerLib.getInstance().logEvent(currentActivity.getApplicationContext(), eventName, new HashMap());
        }
    }

    /**
     * Scheduled entry for OooOOo0, which sends the store's contents to ThinkingAnalytics and then
     * empties the store.
     */
    public static void OooOooo(String storeName) {
        TaskScheduler.INSTANCE.schedule(() -> OooOOo0(storeName), 0L);
    }

    /**
     * Sets AppLog header info from a JSON object string. If Class.forName on the decoded class
     * name throws, the call returns quietly, so the AppLog API is used only when that class is
     * present.
     */
    public static void Oooo000(String headerJson) {
        try {
            Class.forName(StringDecoder.decode("",
                    ""));
        } catch (Exception e) {
            return;
        }
        // AppLog with no app id means it has not been set up, and the header is not sent.
        if (StringUtils.isEmpty(AppLog.getAppId())) {
            return;
        }
        TaskScheduler.INSTANCE.schedule(() -> {
            try {
                if (headerJson != null && !headerJson.isEmpty()) {
                    // The map from c_2.jsonStringToMap is copied into a new HashMap before being
                    // passed on. A conversion or SDK exception is ignored.
                    AppLog.setHeaderInfo(new HashMap<>(c_2.getInstance().jsonStringToMap(headerJson)));
                }
            } catch (Exception ignored) {}
        }, 0L);
    }

    /**
     * Same class and app-id checks as Oooo000, then passes the parsed JSON to AppLog.profileSet.
     * Null, empty or malformed input is ignored.
     */
    public static void Oooo00O(String profileJson) {
        try {
            Class.forName(StringDecoder.decode("",
                    ""));
        } catch (Exception e) {
            return;
        }
        if (StringUtils.isEmpty(AppLog.getAppId())) {
            return;
        }
        TaskScheduler.INSTANCE.schedule(() -> {
            try {
                if (profileJson != null && !profileJson.isEmpty()) {
                    AppLog.profileSet(new JSONObject(profileJson));
                }
            } catch (Exception ignored) {}
        }, 0L);
    }

    /**
     * Schedules the native three-argument TGAdE with immediate set to true; TGAdE(eventName)
     * reaches it with empty properties.
     */
    public static void TGAdE(String eventName, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> TGAdE(eventName, properties, true), 0L);
    }

    /**
     * Tracks through OooO0O0(String,String,long) with time 0, which means track without an
     * explicit event time.
     */
    public static void TGAdER(String eventName, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0O0(eventName, properties, 0L), 0L);
    }

    /**
     * Like TGAdER, but with an explicit epoch-millisecond event time.
     */
    public static void TGAdERMs(String eventName, String properties, long timeMillis) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0O0(eventName, properties, timeMillis), 0L);
    }

    /**
     * Synchronous form of TGAdER, running on the caller's thread.
     */
    public static void TGAdERSc(String eventName, String properties) {
        OooO0O0(eventName, properties, 0L);
    }

    /**
     * Schedules the native four-argument TGAdEU with immediate set to true. The replay in
     * OooO0O0(String,String,String) sends each stored entry through here.
     */
    public static void TGAdEU(String eventName, String properties, long time) {
        TaskScheduler.INSTANCE.schedule(() -> TGAdEU(eventName, properties, time, true), 0L);
    }

    /**
     * Tracks at an explicit time given in epoch seconds. It uses the secondary app id when one is
     * set, otherwise the main one, and adds the same three fixed properties as
     * OooO0O0(String,String,long).
     */
    public static void TGAdEUR(String eventName, String properties, long timeSeconds) {
        TaskScheduler.INSTANCE.schedule(() -> {
            String appId = getInstance().OooO00o;
            if (!getInstance().OooO0O0.isEmpty()) {
                appId = getInstance().OooO0O0;
            }
            try {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                JSONObject object;
                if (properties != null && !properties.isEmpty()) {
                    object = new JSONObject(properties);
                } else {
                    object = new JSONObject();
                }
                // JSONObject.put replaces any caller value under these three decoded keys: a
                // timestamp from h_2.getRNtUTS(), a decoded constant, and the formatted id from
                // c_2.getgAID().
                object.put(StringDecoder.decode("", ""), h_2.getRNtUTS());
                object.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                object.put(StringDecoder.decode("", ""), IdFormatter.format(c_2.getgAID()));
                Calendar instance = Calendar.getInstance();
                // Seconds are turned into milliseconds before the shift. For example, 1,000,000 s
                // becomes 1,000,000,000 ms, and in a zone 8 hours ahead of UTC with no daylight
                // saving, the next step subtracts 28,800,000 ms to give 971,200,000 ms.
                instance.setTimeInMillis(timeSeconds * 1000L);
                // shift the local time back to UTC
                instance.add(14, -(instance.get(15) + instance.get(16)));
                Date date = new Date(instance.getTimeInMillis());
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).track(eventName, object, date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    /**
     * Tracks an event on the main ThinkingAnalytics instance with no added properties. Null or
     * empty properties become an empty object, and malformed JSON is printed and the event
     * dropped.
     */
    public static void TGER(String eventName, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            try {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                if (properties != null && !properties.isEmpty()) {
                    JSONObject object = new JSONObject(properties);
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().OooO00o)
                            .track(eventName, object);
                } else {
                    JSONObject object = new JSONObject();
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().OooO00o)
                            .track(eventName, object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    /**
     * Polls every 2000 ms until h_2 reports gsLdLbS(), then goes through OooOO0, where the event
     * list and the OooO00o() gate decide whether ThinkingAnalytics receives it.
     */
    public static void TGEwNN(String eventName, String properties) {
        if (h_2.getInstance().gsLdLbS()) {
            getInstance().OooO0O0(eventName, properties);
        } else {
            TaskScheduler.INSTANCE.schedule(() -> TGEwNN(eventName, properties), 2000L);
        }
    }

    /**
     * Flushes the main ThinkingAnalytics instance when it is enabled. The two AppHelper instances
     * are flushed only when OooO0o is set and AppHelper is ready; unlike the other AppHelper
     * paths, this one does not retry.
     */
    public static void TGFlu() {
        TaskScheduler.INSTANCE.schedule(() -> {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
                return;
            }
            if (MJSDK.getIsUseTG()) {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().OooO00o)
                        .flush();
            }
            if (!StringUtils.isEmpty(getInstance().OooO0o) && getInstance().OooO0oO) {
                AppHelper.get(StringDecoder.decode("", "")).flush();
                AppHelper.get(StringDecoder.decode("", "")).flush();
            }
        }, 0L);
    }

    public static void YAMAUP(String properties) {
    }

    public static void YAME(String eventName, String properties) {
    }

    public static void YAMSUP(String properties) {
    }

    /**
     * Parses the increments JSON and hands it to the store-increment path. If parsing fails, the
     * exception is ignored and nothing is recorded.
     */
    public static void aTaRP(String storeName, String increments) {
        try {
            JSONObject object = new JSONObject(increments);
            OooO00o(storeName, object);
        } catch (Exception ignored) {}
    }

    /**
     * user_add on the secondary ThinkingAnalytics instance. It needs that id to be non-empty and
     * properties to be non-empty; otherwise nothing happens.
     */
    public static void addTGRUP(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG() && !getInstance().OooO0O0.isEmpty() && properties != null && !properties.isEmpty()) {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    JSONObject object = new JSONObject(properties);
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().OooO0O0)
                            .user_add(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * user_add on the main instance, gated by OooO00o(). Null or empty properties do not skip the
     * call: they run user_delete on the profile.
     */
    public static void addTGUP(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG() && getInstance().OooO00o()) {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    if (properties != null && !properties.isEmpty()) {
                        JSONObject object = new JSONObject(properties);
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).user_add(object);
                    } else {
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).user_delete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * Removes super properties from the main instance: either each name from the split list, or
     * all of them when the list is null or empty.
     */
    public static void clearTGEPP(String propertyNames) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG()) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                if (propertyNames != null && !propertyNames.isEmpty()) {
                    for (String propertyName : propertyNames.split(StringDecoder.decode("", ""))) {
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).unsetSuperProperty(propertyName);
                    }
                } else {
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().OooO00o)
                            .clearSuperProperties();
                }
            }
        }, 0L);
    }

    /**
     * Scheduled entry for OooOOOO, and also the path its 2000 ms retries take.
     */
    public static void fE(String eventName) {
        TaskScheduler.INSTANCE.schedule(() -> OooOOOO(eventName), 0L);
    }

    /**
     * Scheduled entry for the Facebook event with parameters, OooOOOo(String,String).
     */
    public static void fEWB(String eventName, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> OooOOOo(eventName, properties), 0L);
    }

    /**
     * Scheduled entry for the Facebook value-to-sum event without extra parameters.
     */
    public static void fEnWVe(String eventName, double valueToSum) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0O0(eventName, valueToSum), 0L);
    }

    /**
     * OooO0OO takes currency first and amount second, the reverse of this method's parameters.
     */
    public static void fLP(double amount, String currency) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0OO(currency, amount), 0L);
    }

    /**
     * Scheduled Firebase event. The pending-count flush in OooO0o0 sends each counted event
     * through here.
     */
    public static void fiE(String eventName, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0o0(eventName, properties), 0L);
    }

    /**
     * Adds one to the pending count for the event (plus optional suffix) through execute instead
     * of a delayed schedule.
     */
    public static void fiEBt(String eventName, String suffix) {
        getInstance().OooO0OO(eventName, suffix);
    }

    /**
     * Synchronous Firebase event, running on the caller's thread.
     */
    public static void fiESc(String eventName, String properties) {
        OooO0o0(eventName, properties);
    }

    /**
     * Scheduled Firebase user property, and the path OooOOoo takes for its retries.
     */
    public static void fiSUP(String name, String value) {
        TaskScheduler.INSTANCE.schedule(() -> OooOOoo(name, value), 0L);
    }

    public static void fiTPE(long time, String properties) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return;
        }
        currentActivity.getApplicationContext();
    }

    public static void fiTPEC(Context context, long time, String properties) {
    }

    /**
     * Returns true whatever the state.
     */
    public static boolean getITGCNT() {
        return true;
    }

    public static e_2 getInstance() {
        return OooOOOO;
    }

    public static boolean getIsFIES() {
        return getInstance().OooOO0;
    }

    public static boolean getIsFIS() {
        return getInstance().OooO;
    }

    /**
     * Firebase readiness is held in f_2, not in this class; OooO0o0 and OooOOoo poll it before
     * logging.
     */
    public static boolean getIsFiIS() {
        return f_2.getInstance().getFiIS();
    }

    /**
     * Same value as getIsTjIS.
     */
    public static boolean getIsTIS() {
        return getIsTjIS();
    }

    public static boolean getIsTjIS() {
        return getInstance().OooO0oo;
    }

    public static boolean getIsYmIS() {
        return getInstance().OooOO0O;
    }

    public static boolean getOUW() {
        return getInstance().OooO0o0;
    }

    /**
     * Turns on verbose AppsFlyer logging. AppHelper debug is turned on only if setAaKIit(true) has
     * already run, so calling this earlier leaves AppHelper debug off.
     */
    public static void mjoSLgs() {
        AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
        AppsFlyerLib.getInstance().setDebugLog(true);
        if (getInstance().OooO0oO) {
            AppHelper.setDebug(true);
        }
        a_2.getInstance().oMCtDbg();
    }

    /**
     * Replays stored per-day entries for one event from the named store, skipping excludedDay.
     */
    public static void sRBEs(String storeName, String eventName, String excludedDay) {
        OooO0O0(storeName, eventName, excludedDay);
    }

    /**
     * Same as OooOooo: schedules the send-and-clear of the store.
     */
    public static void sdATaRp(String storeName) {
        OooOooo(storeName);
    }

    /**
     * Sends an AppLog v3 event through OooOoO0.
     */
    public static void sdDattEet(String eventName, String properties) {
        OooOoO0(eventName, properties);
    }

    /**
     * Once this is true, the pending AppHelper retries go through on their next 2000 ms pass.
     */
    public static void setAaKIit(boolean enabled) {
        getInstance().OooO0oO = enabled;
    }

    /**
     * Once this is true, the pending Facebook retries go through on their next 2000 ms pass.
     */
    public static void setIsFIES(boolean enabled) {
        getInstance().OooOO0 = enabled;
    }

    public static void setIsFIS(boolean enabled) {
        getInstance().OooO = enabled;
    }

    /**
     * Once this is true, the pending Tenjin retries go through on their next pass; the impression
     * path also needs a_2.iCSTnEnt().
     */
    public static void setIsTjIS(boolean enabled) {
        getInstance().OooO0oo = enabled;
    }

    public static void setIsYmIS(boolean enabled) {
        getInstance().OooOO0O = enabled;
    }

    /**
     * Until this is set, Ao* calls are dropped rather than queued.
     */
    public static void setMjApId(String appId) {
        getInstance().OooO0o = appId;
    }

    /**
     * Sets super properties on the main instance. Null or empty input clears all super properties
     * instead of doing nothing.
     */
    public static void setTGEPP(String superProperties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG()) {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    if (superProperties != null && !superProperties.isEmpty()) {
                        JSONObject object = new JSONObject(superProperties);
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).setSuperProperties(object);
                    } else {
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).clearSuperProperties();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * user_set on the secondary instance when its id is set, otherwise on the main one. Unlike
     * setTGRUP, it does not require a secondary id.
     */
    public static void setTGRAUP(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            String appId = getInstance().OooO00o;
            if (!getInstance().OooO0O0.isEmpty()) {
                appId = getInstance().OooO0O0;
            }
            if (MJSDK.getIsUseTG() && properties != null && !properties.isEmpty()) {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    JSONObject object = new JSONObject(properties);
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).user_set(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * user_set on the secondary instance only; it is skipped while that id is empty.
     */
    public static void setTGRUP(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG() && !getInstance().OooO0O0.isEmpty() && properties != null && !properties.isEmpty()) {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    JSONObject object = new JSONObject(properties);
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().OooO0O0)
                            .user_set(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * Like setTGRUP, but skipped when c_2.casTaP(properties) returns true.
     */
    public static void setTGRUPO(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG() && !getInstance().OooO0O0.isEmpty() && properties != null && !properties.isEmpty()) {
                try {
                    if (!c_2.getInstance().casTaP(properties)) {
                        Context currentActivity = MJSDK.currentActivity;
                        if (currentActivity == null) {
                            return;
                        }
                        JSONObject object = new JSONObject(properties);
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO0O0).user_set(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * user_set on the main instance, gated by OooO00o(). Null or empty properties run user_delete,
     * as in addTGUP.
     */
    public static void setTGUP(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG() && getInstance().OooO00o()) {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    if (properties != null && !properties.isEmpty()) {
                        JSONObject object = new JSONObject(properties);
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).user_set(object);
                    } else {
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).user_delete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    /**
     * user_setOnce on the main instance. An empty string does nothing here, unlike setTGUP, and
     * properties accepted by c_2.casTaP are skipped as well.
     */
    public static void setTGUPO(String properties) {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG() && getInstance().OooO00o() && properties != null) {
                try {
                    if (!properties.isEmpty() && !c_2.getInstance().casTaP(properties)) {
                        Context currentActivity = MJSDK.currentActivity;
                        if (currentActivity == null) {
                            return;
                        }
                        JSONObject object = new JSONObject(properties);
                        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                                getInstance().OooO00o).user_setOnce(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void setTgMAId(String appId) {
        getInstance().OooO00o = appId;
    }

    public static void setTgRAId(String appId) {
        getInstance().OooO0O0 = appId;
    }

    public static void stDattEePbPpr(String headerJson) {
        Oooo000(headerJson);
    }

    public static void stDattUePey(String profileJson) {
        Oooo00O(profileJson);
    }

    /**
     * Repeating timer: each run calls nInnlSTAs() and then schedules the next run, so it never
     * stops once started. intervalSeconds * 1000 is computed in int, so values above 2,147,483
     * wrap around.
     */
    public static void sttAETmr(int intervalSeconds) {
        TaskScheduler.INSTANCE.schedule(() -> {
            nInnlSTAs();
            sttAETmr(intervalSeconds);
        }, intervalSeconds * 1000);
    }

    /**
     * Sends the same properties to Firebase, through MJSDK.TGE, and to AppHelper under decoded
     * event names. The Firebase send is scheduled; the AppHelper track runs synchronously through
     * AoDESc.
     */
    public static void tgFiTANRDE(String properties) {
        if (!StringUtils.isEmpty(properties)) {
            try {
                // An exception in any of the three steps is ignored and stops the steps after it.
                fiE(StringDecoder.decode("", ""), properties);
                MJSDK.TGE(StringDecoder.decode("", ""), properties);
                AoDESc(StringDecoder.decode("", ""), properties);
            } catch (Exception ignored) {}
        }
    }

    public static void tgFiTCBPE(long time, String properties) {
    }

    /**
     * Scheduled entry for the Tenjin impression, and the path OooOoo0 takes for its retries.
     */
    public static void tjAIiEe(String impressionJson) {
        TaskScheduler.INSTANCE.schedule(() -> OooOoo0(impressionJson), 0L);
    }

    public static void tjE(String eventName) {
        TaskScheduler.INSTANCE.schedule(() -> OooOooO(eventName), 0L);
    }

    /**
     * Scheduled entry for a Tenjin event with a string value. The ready argument decides between
     * sending now and waiting 35 s.
     */
    public static void tjEWSV(String eventName, String value, boolean ready) {
        TaskScheduler.INSTANCE.schedule(() -> OooO00o(ready, eventName, value), 0L);
    }

    /**
     * Same as tjEWVcAf with the AppsFlyer revenue event turned on.
     */
    public static void tjEWV(String eventName, int value) {
        tjEWVcAf(eventName, value, false);
    }

    /**
     * Scheduled Tenjin integer-value event. skipAppsFlyer = true suppresses the AppsFlyer copy
     * that OooO0O0 would otherwise log.
     */
    public static void tjEWVcAf(String eventName, int value, boolean skipAppsFlyer) {
        TaskScheduler.INSTANCE.schedule(() -> OooO0O0(eventName, value, skipAppsFlyer), 0L);
    }

    /**
     * Scheduled purchase; the worker takes purchaseData and dataSignature before quantity and
     * unitPrice.
     */
    public static void tjPE(String productId, String currencyCode, int quantity, double unitPrice,
            String purchaseData, String dataSignature) {
        TaskScheduler.INSTANCE.schedule(
                () -> OooO00o(productId, currencyCode, purchaseData, dataSignature, quantity, unitPrice), 0L);
    }

    /**
     * Scheduled entry for OooOO0, which decides whether the event reaches ThinkingAnalytics at
     * all.
     */
    public final void OooO0O0(String eventName, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> OooOO0(eventName, properties), 0L);
    }

    /**
     * Adds one to the pending count through OooOo00, on the scheduler's execute path.
     */
    public final void OooO0OO(String eventName, String suffix) {
        TaskScheduler.INSTANCE.execute(() -> OooOo00(eventName, suffix));
    }

    /**
     * Moves the count to a new suffix through OooOo0, on the scheduler's execute path.
     */
    public final void OooO0Oo(String eventName, String suffix) {
        TaskScheduler.INSTANCE.execute(() -> OooOo0(eventName, suffix));
    }

    /**
     * Runs the pending-count flush to Firebase on the scheduler.
     */
    public final void OooO0o() {
        TaskScheduler.INSTANCE.execute(this::OooO0o0);
    }

    /**
     * Restores pending counts saved by an earlier run. If a saved value exists, it replaces OooOOO
     * and starts the 180 s flush timer; with nothing saved, the map and timer are left as they
     * are.
     */
    public final void OooO0oO() {
        TaskScheduler.INSTANCE.execute(() -> {
            synchronized (OooOOO0) {
                String stored = KeyValueStore.getInstance()
                        .getString(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "");
                if (!StringUtils.isEmpty(stored)) {
                    OooOOO = (Map) ConfigParser.parse(stored);
                    OooO0oo();
                    return;
                }
            }
        });
    }

    /**
     * Flushes the pending counts 180,000 ms (3 minutes) from now. OooOo00 and OooOo0 start this
     * timer only when the map was empty, so one timer covers each batch.
     */
    public final void OooO0oo() {
        TaskScheduler.INSTANCE.schedule(this::OooO0o, 180000L);
    }

    /**
     * ThinkingAnalytics receives the event only when it is enabled and either OooO00o() is true or
     * the event is in the TGNtFtE() list while c_2.getLC() differs from a decoded value. Two
     * decoded event names also get Firebase readiness added under a decoded key.
     */
    public final void OooOO0(String eventName, String properties) {
        if (OooO0Oo.isEmpty()) {
            OooO0Oo = Arrays.asList(TGNtFtE().split(StringDecoder.decode("", "")));
        }
        boolean listedEvent = OooO0Oo.contains(eventName)
                && !c_2.getLC().equalsIgnoreCase(StringDecoder.decode("", ""));
        if (MJSDK.getIsUseTG() && (listedEvent || OooO00o())) {
            if (!eventName.equalsIgnoreCase(StringDecoder.decode("",
                    ""))
                    && !eventName.equalsIgnoreCase(StringDecoder.decode("",
                    ""))) {
                TGER(eventName, properties);
            } else {
                JsonParams params = new JsonParams();
                // Only the two special events reach this line; for them, properties must be
                // non-null, because isEmpty() on null throws.
                if (!properties.isEmpty()) {
                    params = ConfigParser.parse(properties);
                }
                String firebaseKey = StringDecoder.decode("", "");
                Boolean firebaseState = f_2.getInstance().getFiIS();
                params.values.put(firebaseKey, firebaseState);
                TGER(eventName, params.toJson());
            }
        }
    }

    /**
     * Same as OooO0Oo: moves the event's pending count to the new suffix and adds one.
     */
    public void fiEBtOd(String eventName, String suffix) {
        OooO0Oo(eventName, suffix);
    }

    public String getMjApId() {
        return OooO0o;
    }

    public String getTgMAId() {
        return OooO00o;
    }

    public String getTgRAId() {
        return OooO0O0;
    }

    /**
     * Decodes the Tenjin key again on each call rather than caching it.
     */
    public String getTjAK() {
        return StringDecoder.decode("",
                "");
    }

    public void lgiMjTG(String userId) {
        TaskScheduler.INSTANCE.schedule(() -> OooOOOo(userId), 0L);
    }

    /**
     * Logs out the main and secondary instances (the secondary only when its id is different),
     * removes properties from AppHelper through the Ao* paths, and blanks the stored user id saved
     * during login.
     */
    public void lgoMjTG() {
        TaskScheduler.INSTANCE.schedule(() -> {
            if (MJSDK.getIsUseTG()) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                if (!getInstance().getTgMAId().isEmpty()) {
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                            getInstance().getTgMAId()).logout();
                }
                if (!getInstance().getTgRAId().isEmpty()
                        && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
                    ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(),
                            getInstance().getTgRAId()).logout();
                }
                AoDCrPEPr(StringDecoder.decode("", ""));
                AoDCrSrEPr(StringDecoder.decode("", ""));
                KeyValueStore.getInstance()
                        .putString(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "");
            }
        }, 0L);
    }

    /**
     * Restores saved pending counts through OooO0oO.
     */
    public void rfiEBt() {
        OooO0oO();
    }

    /**
     * An instance method that writes the static OooOOOo, so the change applies to every caller.
     */
    public void setOTjAfEt(boolean enabled) {
        OooOOOo = enabled;
    }

    public void setOUW(boolean enabled) {
        OooO0o0 = enabled;
    }

    /**
     * Looks up key in the JSON mapping from gfbFEM() and logs the mapped string as a Facebook
     * event. A missing key or a parse failure sends nothing.
     */
    public void sfbSpE(String key) {
        try {
            if (OooOO0o == null) {
                OooOO0o = new JSONObject(gfbFEM());
            }
            if (OooOO0o.has(key)) {
                fE(OooOO0o.getString(key));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Scheduled entry for the identify flow in OooOoO.
     */
    public void stTGDID(String distinctId) {
        TaskScheduler.INSTANCE.schedule(() -> OooOoO(distinctId), 0L);
    }

    /**
     * Removes global properties on both AppHelper instances: each name from the split list, or all
     * of them when it is null or empty. It retries through AoDCrSrEPr every 2000 ms while
     * AppHelper is not ready.
     */
    public static void OooO0Oo(String propertyNames) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        if (getInstance().OooO0oO) {
            if (propertyNames != null && !propertyNames.isEmpty()) {
                for (String propertyName : propertyNames.split(StringDecoder.decode("", ""))) {
                    AppHelper.get(StringDecoder.decode("", "")).unsetGlobalProperty(propertyName);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .unsetGlobalProperty(propertyName);
                }
            } else {
                AppHelper.get(StringDecoder.decode("", "")).clearGlobalProperties();
                AppHelper.get(StringDecoder.decode("", "")).clearGlobalProperties();
            }
        } else {
            TaskScheduler.INSTANCE.schedule(() -> AoDCrSrEPr(propertyNames), 2000L);
        }
    }

    /**
     * Logs a Firebase event, with its JSON properties turned into a Bundle by c_2. It retries
     * every 2000 ms until f_2 reports Firebase ready, and drops the event with no retry when
     * Firebase is disabled, the name is empty or there is no activity.
     */
    public static void OooO0o0(String eventName, String properties) {
        Context currentActivity = MJSDK.currentActivity;
        if (MJSDK.getIsUseFiA() && eventName != null && !eventName.isEmpty() && currentActivity != null) {
            if (getIsFiIS()) {
                if (properties != null && !properties.isEmpty()) {
                    FirebaseAnalytics.getInstance(currentActivity.getApplicationContext())
                            .logEvent(eventName, c_2.getInstance().jsonStringToBundle(properties));
                } else {
                    Bundle bundle = new Bundle();
                    FirebaseAnalytics.getInstance(currentActivity.getApplicationContext()).logEvent(eventName, bundle);
                }
            } else {
                TaskScheduler.INSTANCE.schedule(() -> OooO0o0(eventName, properties), 2000L);
            }
        }
    }

    // Replays events stored per day (keys formatted yyyy?MM?dd), except the excluded day.
    public static void OooO0O0(String storeName, String eventName, String excludedDay) {
        // Each key in the store is read as a day: year from characters 0-3, month from 5-6 and day
        // from 8-9. The value is a JSON object whose values are each one event's properties.
        TaskScheduler.INSTANCE.schedule(() -> {
            try {
                HashMap map = KeyValueStore.getInstance().getAll(storeName);
                for (String day : (Set<String>) map.keySet()) {
                    if (!excludedDay.contentEquals(day)) {
                        String stored = (String) map.get(day);
                        // An empty value is skipped and left in the store.
                        if (!stored.isEmpty()) {
                            JSONObject object = new JSONObject(stored);
                            // The deprecated Date(int,int,int) takes the year minus 1900 and a
                            // zero-based month, which is why 1900 and 1 are subtracted; the result
                            // is local midnight of that day.
                            Date date = new Date(Integer.valueOf(day.substring(0, 4)).intValue() - 1900,
                                    Integer.valueOf(day.substring(5, 7)).intValue() - 1,
                                    Integer.valueOf(day.substring(8, 10)).intValue());
                            Calendar instance = Calendar.getInstance();
                            instance.setTimeInMillis(date.getTime());
                            // Adds the zone offset plus the daylight-saving offset to local
                            // midnight, the reverse of the shift in TGAdEUR. In a zone 8 hours
                            // ahead of UTC, that adds 28,800,000 ms.
                            instance.add(14, instance.get(15) + instance.get(16));
                            Date adjustedDate = new Date(instance.getTimeInMillis());
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                // Every entry for the day is sent through the scheduled native
                                // TGAdEU with the same adjusted time in milliseconds.
                                TGAdEU(eventName, object.getJSONObject(iterator.next()).toString(), adjustedDate.getTime());
                            }
                            // The day is removed only after all its entries have been scheduled.
                            // An exception on any day is ignored and leaves that day and any not
                            // yet reached in the store.
                            KeyValueStore.getInstance().remove(storeName, day);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }, 0L);
    }

    /**
     * Sets event properties on both AppHelper instances, and sets an empty object when the input
     * is null or empty. It retries through AoDPEPr every 2000 ms while AppHelper is not ready.
     */
    public static void OooO0o(String properties) {
        try {
            if (MJSDK.currentActivity == null) {
                return;
            }
            if (getInstance().OooO0oO) {
                if (properties != null && !properties.isEmpty()) {
                    JSONObject object = new JSONObject(properties);
                    AppHelper.get(StringDecoder.decode("", "")).setEventProperties(object);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .setEventProperties(object);
                } else {
                    JSONObject object = new JSONObject();
                    AppHelper.get(StringDecoder.decode("", "")).setEventProperties(object);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .setEventProperties(object);
                }
            } else {
                TaskScheduler.INSTANCE.schedule(() -> AoDPEPr(properties), 2000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets global properties on both AppHelper instances. Unlike OooO0o(String), null or empty
     * input does nothing, and retries go through AoDSrEPr.
     */
    public static void OooO0oo(String properties) {
        try {
            if (MJSDK.currentActivity == null) {
                return;
            }
            if (getInstance().OooO0oO) {
                if (properties != null && !properties.isEmpty()) {
                    JSONObject object = new JSONObject(properties);
                    AppHelper.get(StringDecoder.decode("", "")).setGlobalProperties(object);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .setGlobalProperties(object);
                }
            } else {
                TaskScheduler.INSTANCE.schedule(() -> AoDSrEPr(properties), 2000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a Firebase user property. Both name and value must be non-empty, and it retries through
     * fiSUP every 2000 ms until Firebase is ready.
     */
    public static void OooOOoo(String name, String value) {
        if (MJSDK.getIsUseFiA() && name != null && value != null && !name.isEmpty() && !value.isEmpty()) {
            if (getIsFiIS()) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                FirebaseAnalytics.getInstance(currentActivity.getApplicationContext()).setUserProperty(name, value);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> fiSUP(name, value), 2000L);
            }
        }
    }

    /**
     * Same as TGAdE with an empty properties string.
     */
    public static void TGAdE(String eventName) {
        TGAdE(eventName, "");
    }

    /**
     * Scheduled Facebook value-to-sum event whose JSON properties are merged into the bundle.
     */
    public static void fEnWVe(String eventName, double valueToSum, String properties) {
        TaskScheduler.INSTANCE.schedule(() -> OooO00o(eventName, properties, valueToSum), 0L);
    }

    /**
     * Same as fiE with an empty properties string.
     */
    public static void fiE(String eventName) {
        fiE(eventName, "");
    }

    /**
     * Three-state gate. A cached 1 or 0 returns true or false. While h_2 has not reported
     * gsLdLbS(), it returns true without caching. After that, the first call stores cFC() as 1 or
     * 0 and every later call reuses it.
     */
    public final boolean OooO00o() {
        int state = OooO0OO;
        if (-1 != state) {
            return state > 0;
        }
        if (h_2.getInstance().gsLdLbS()) {
            return (OooO0OO = cFC() ? 1 : 0) != 0;
        }
        return true;
    }

    /**
     * Sends an AppLog v3 event, with properties when given. It is subject to the same class probe
     * and app-id checks as Oooo000, and exceptions are ignored.
     */
    public static void OooOoO0(String eventName, String properties) {
        try {
            Class.forName(StringDecoder.decode("",
                    ""));
        } catch (Exception e) {
            return;
        }
        if (StringUtils.isEmpty(AppLog.getAppId())) {
            return;
        }
        TaskScheduler.INSTANCE.schedule(() -> {
            try {
                if (properties != null && !properties.isEmpty()) {
                    AppLog.onEventV3(eventName, new JSONObject(properties));
                } else {
                    AppLog.onEventV3(eventName);
                }
            } catch (Exception ignored) {}
        }, 0L);
    }

    /**
     * Adds one to the pending count. The key is the event name, plus a decoded separator and the
     * suffix when a suffix is given. For example, two calls with "a" and no suffix give {"a": 2}.
     * The whole map is saved as JSON after each increment.
     */
    public final void OooOo00(String eventName, String suffix) {
        synchronized (OooOOO0) {
            if (OooOOO.isEmpty()) {
                OooO0oo();
            }
            if (!StringUtils.isEmpty(suffix)) {
                eventName = eventName + StringDecoder.decode("", "") + suffix;
            }
            Integer integer = OooOOO.get(eventName);
            Integer count = integer == null ? Integer.valueOf(0) : integer;
            OooOOO.put(eventName, count.intValue() + 1);
            KeyValueStore.getInstance()
                    .putString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), new JsonParams(OooOOO).toJson());
        }
    }

    /**
     * Moves an event's count to a new key. The first entry whose text before the separator equals
     * eventName is removed, and its count plus one is stored under the new key. For example, "a" +
     * separator + "x" at 3, moved with suffix "y", gives "a" + separator + "y" at 4.
     */
    public final void OooOo0(String eventName, String suffix) {
        synchronized (OooOOO0) {
            if (OooOOO.isEmpty()) {
                OooO0oo();
            }
            String counterKey = !StringUtils.isEmpty(suffix)
                    ? eventName + StringDecoder.decode("", "") + suffix : eventName;
            Integer count = 0;
            // moves an existing count for this event to the new key
            for (Map.Entry<String, Integer> entry : OooOOO.entrySet()) {
                if (entry.getKey().split(StringDecoder.decode("", ""))[0]
                        .contentEquals(eventName)) {
                    count = entry.getValue();
                    OooOOO.remove(entry.getKey());
                    // The loop stops right after the removal, so the HashMap is never iterated
                    // again after being changed; continuing would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            OooOOO.put(counterKey, count.intValue() + 1);
            KeyValueStore.getInstance()
                    .putString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), new JsonParams(OooOOO).toJson());
            return;
        }
    }

    /**
     * Sends each pending count to Firebase. The text before the separator is the event name, the
     * text after it is parsed as parameters, and the count is added under a decoded key. Then the
     * map and its saved copy are both cleared.
     */
    public final void OooO0o0() {
        synchronized (OooOOO0) {
            for (Map.Entry<String, Integer> entry : OooOOO.entrySet()) {
                String[] parts = entry.getKey().split(StringDecoder.decode("", ""));
                JsonParams params;
                if (parts.length > 1) {
                    // Only the second split piece is used, so any text after a second separator in
                    // the key is not part of the parameters.
                    params = ConfigParser.parse(parts[1]);
                } else {
                    params = new JsonParams();
                }
                String countKey = StringDecoder.decode("", "");
                Object value = entry.getValue();
                params.values.put(countKey, value);
                fiE(parts[0], params.toJson());
            }
            OooOOO.clear();
            KeyValueStore.getInstance()
                    .putString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
        }
    }

    /**
     * Tracks on the secondary instance when its id is set, otherwise on the main one. It adds the
     * three fixed properties plus timeMillis itself. A time of 0 tracks at the current time; any
     * other value is used as the event time in the device's default time zone.
     */
    public static void OooO0O0(String eventName, String properties, long timeMillis) {
        String appId = getInstance().OooO00o;
        if (!getInstance().OooO0O0.isEmpty()) {
            appId = getInstance().OooO0O0;
        }
        try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
                return;
            }
            JSONObject object;
            if (properties != null && !properties.isEmpty()) {
                object = new JSONObject(properties);
            } else {
                object = new JSONObject();
            }
            object.put(StringDecoder.decode("", ""), h_2.getRNtUTS());
            object.put(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            object.put(StringDecoder.decode("", ""), IdFormatter.format(c_2.getgAID()));
            object.put(StringDecoder.decode("", ""), timeMillis);
            if (0L == timeMillis) {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).track(eventName, object);
            } else {
                ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId)
                        .track(eventName, object, new Date(timeMillis), TimeZone.getDefault());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a Facebook purchase, retrying through fLP every 2000 ms until Facebook is ready. A
     * currency equal to a decoded value is swapped for a decoded default code.
     */
    public static void OooO0OO(String currency, double amount) {
        try {
            if (MJSDK.getIsUseF() && currency != null && !currency.isEmpty()) {
                if (getInstance().OooOO0) {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity.getApplicationContext());
                    if (!currency.isEmpty()
                            && !currency.contentEquals(StringDecoder.decode("", ""))) {
                        // Currency.getInstance throws for an unknown ISO code. The outer catch
                        // ignores it, so that purchase is dropped.
                        logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency));
                    } else {
                        logger.logPurchase(BigDecimal.valueOf(amount),
                                Currency.getInstance(StringDecoder.decode("", "")));
                    }
                } else {
                    TaskScheduler.INSTANCE.schedule(() -> fLP(amount, currency), 2000L);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Tracks an event on the first AppHelper instance. Retries go back through AoDAHE, so the
     * empty-id and country checks run again on each retry.
     */
    public static void OooO0oo(String properties, String eventName) {
        try {
            if (MJSDK.currentActivity == null) {
                return;
            }
            if (getInstance().OooO0oO) {
                if (properties != null && !properties.isEmpty()) {
                    JSONObject object = new JSONObject(properties);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .track(eventName, object);
                } else {
                    JSONObject object = new JSONObject();
                    AppHelper.get(StringDecoder.decode("", ""))
                            .track(eventName, object);
                }
            } else {
                TaskScheduler.INSTANCE.schedule(() -> AoDAHE(eventName, properties), 2000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a timed AppHelper track, turning null value into an empty string. Retries go through
     * OooO00o(String,String,long), so its checks run again.
     */
    public static void OooO0Oo(String value, String eventName, long time) {
        if (getInstance().OooO0oO) {
            if (value != null && !value.isEmpty()) {
                AppHelper.get(StringDecoder.decode("", "")).trackTimed(eventName, value, time);
            } else {
                AppHelper.get(StringDecoder.decode("", "")).trackTimed(eventName, "", time);
            }
        } else {
            TaskScheduler.INSTANCE.schedule(() -> OooO00o(eventName, value, time), 2000L);
        }
    }

    /**
     * Sets user properties on the first AppHelper instance only, using an empty object when the
     * input is null or empty. It retries through AoDUPr.
     */
    public static void OooOO0(String properties) {
        try {
            if (MJSDK.currentActivity == null) {
                return;
            }
            if (getInstance().OooO0oO) {
                if (properties != null && !properties.isEmpty()) {
                    JSONObject object = new JSONObject(properties);
                    AppHelper.get(StringDecoder.decode("", "")).setUserProperties(object);
                } else {
                    JSONObject object = new JSONObject();
                    AppHelper.get(StringDecoder.decode("", "")).setUserProperties(object);
                }
            } else {
                TaskScheduler.INSTANCE.schedule(() -> AoDUPr(properties), 2000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a Facebook event with its JSON properties turned into a Bundle by c_2, retrying through
     * fEWB every 2000 ms until Facebook is ready.
     */
    public static void OooOOOo(String eventName, String properties) {
        if (MJSDK.getIsUseF() && eventName != null && !eventName.isEmpty()) {
            if (getInstance().OooOO0) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                AppEventsLogger.newLogger(currentActivity.getApplicationContext())
                        .logEvent(eventName, c_2.getInstance().jsonStringToBundle(properties));
            } else {
                TaskScheduler.INSTANCE.schedule(() -> fEWB(eventName, properties), 2000L);
            }
        }
    }

    // Adds the numeric values of the given object to the floats kept in the named store.
    public static void OooO0O0(String storeName, JSONObject increments) {
        try {
            HashMap map = KeyValueStore.getInstance().getAll(storeName);
            Iterator<String> iterator = increments.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = increments.get(key);
                // Only Double, Integer, Float and Long values are counted; any other value type
                // adds 0. For example, an Integer 2 becomes 2.0.
                double increment = value instanceof Double ? ((Double) increments.get(key)).doubleValue()
                        : value instanceof Integer ? ((Integer) increments.get(key)).intValue()
                        : value instanceof Float ? ((Float) increments.get(key)).floatValue()
                        : value instanceof Long ? ((Long) increments.get(key)).longValue() : 0.0;
                Object storedValue = map.get(key);
                // A stored value is read as a Float; a value of another type throws
                // ClassCastException, which ends the whole loop in the catch below.
                float current = storedValue != null ? ((Float) storedValue).floatValue() : 0.0F;
                KeyValueStore store = KeyValueStore.getInstance();
                // Added in float precision. For example, a stored 1.5 plus an increment of 2 gives
                // 3.5.
                float total = current + (float) increment;
                // When the store is not ready, the key is skipped and its computed total is lost.
                if (!store.ready) {
                    continue;
                }
                MMKV mmkv;
                if (!store.stores.containsKey(storeName)) {
                    mmkv = store.open(storeName);
                } else {
                    mmkv = (MMKV) store.stores.get(storeName);
                }
                if (mmkv == null) {
                    continue;
                }
                // The total is saved under the key joined with a decoded suffix.
                mmkv.encode(StringHelper.concat(key, StringDecoder.decode("", "")), total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an event on the first AppHelper instance. Retries call this method again directly, so
     * the Ao* checks are not repeated, unlike AoDAHE.
     */
    public static void OooO00o(String eventName, String properties) {
        try {
            if (MJSDK.currentActivity == null) {
                return;
            }
            if (getInstance().OooO0oO) {
                if (properties != null && !properties.isEmpty()) {
                    JSONObject object = new JSONObject(properties);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .track(eventName, object);
                } else {
                    JSONObject object = new JSONObject();
                    AppHelper.get(StringDecoder.decode("", ""))
                            .track(eventName, object);
                }
            } else {
                TaskScheduler.INSTANCE.schedule(() -> OooO00o(eventName, properties), 2000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes event properties on both AppHelper instances: each name from the split list, or all
     * of them when it is null or empty. It retries through AoDCrPEPr every 2000 ms.
     */
    public static void OooO0O0(String propertyNames) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        if (getInstance().OooO0oO) {
            if (propertyNames != null && !propertyNames.isEmpty()) {
                for (String propertyName : propertyNames.split(StringDecoder.decode("", ""))) {
                    AppHelper.get(StringDecoder.decode("", "")).unsetEventProperty(propertyName);
                    AppHelper.get(StringDecoder.decode("", ""))
                            .unsetEventProperty(propertyName);
                }
            } else {
                AppHelper.get(StringDecoder.decode("", "")).clearEventProperties();
                AppHelper.get(StringDecoder.decode("", "")).clearEventProperties();
            }
        } else {
            TaskScheduler.INSTANCE.schedule(() -> AoDCrPEPr(propertyNames), 2000L);
        }
    }

    /**
     * Applies the empty-id and country checks plus an activity check, then schedules the timed
     * track in OooO0Oo. None of these early returns is retried.
     */
    public static void OooO00o(String eventName, String value, long time) {
        if (!StringUtils.isEmpty(eventName) && !StringUtils.isEmpty(getInstance().OooO0o)) {
            String allowedCountries = f_2.getFiCS(StringDecoder.decode("",
                    ""));
            if (!StringUtils.isEmpty(allowedCountries) && !allowedCountries.contains(c_2.getCny())
                    && !allowedCountries.contentEquals(StringDecoder.decode("", ""))) {
                return;
            }
            if (MJSDK.currentActivity == null) {
                return;
            }
            TaskScheduler.INSTANCE.schedule(() -> OooO0Oo(value, eventName, time), 0L);
        }
    }

    /**
     * Logs a Facebook value-to-sum event with a fixed decoded entry and the app version from
     * h_2.gAVN() in its bundle.
     */
    public static void OooO0O0(String eventName, double valueToSum) {
        if (MJSDK.getIsUseF() && eventName != null && !eventName.isEmpty()) {
            if (getInstance().OooOO0) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity.getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                String versionName = h_2.gAVN();
                bundle.putString(StringDecoder.decode("", ""), versionName);
                logger.logEvent(eventName, valueToSum, bundle);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> fEnWVe(eventName, valueToSum), 2000L);
            }
        }
    }

    /**
     * Like the two-argument form, but first merges the JSON properties into the bundle. The fixed
     * entries are put afterwards, so they replace caller keys with the same names. properties must
     * be non-null.
     */
    public static void OooO00o(String eventName, String properties, double valueToSum) {
        if (MJSDK.getIsUseF() && eventName != null && !eventName.isEmpty()) {
            if (getInstance().OooOO0) {
                Context currentActivity = MJSDK.currentActivity;
                if (currentActivity == null) {
                    return;
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity.getApplicationContext());
                Bundle bundle = new Bundle();
                if (!properties.isEmpty()) {
                    bundle.putAll(c_2.getInstance().jsonStringToBundle(properties));
                }
                bundle.putString(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                String versionName = h_2.gAVN();
                bundle.putString(StringDecoder.decode("", ""), versionName);
                logger.logEvent(eventName, valueToSum, bundle);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> fEnWVe(eventName, valueToSum, properties), 2000L);
            }
        }
    }

    /**
     * Sends a Tenjin integer-value event, retrying through tjEWVcAf every 2000 ms until Tenjin is
     * ready. Unless skipAppsFlyer is set, it also logs an AppsFlyer event; that part does not
     * depend on Tenjin's flags.
     */
    public static void OooO0O0(String eventName, int value, boolean skipAppsFlyer) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return;
        }
        if (MJSDK.getIsUseT() && eventName != null && OooOOOo) {
            if (getInstance().OooO0oo) {
                Context applicationContext = currentActivity.getApplicationContext();
                TenjinSDK.getInstance(applicationContext, getInstance().getTjAK()).eventWithNameAndValue(eventName, value);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> tjEWVcAf(eventName, value, skipAppsFlyer), 2000L);
            }
        }
        if (eventName != null && OooOOOo && !skipAppsFlyer) {
            HashMap<String, Object> map = new HashMap<>();
            // The int is divided by 1E06 in double arithmetic, so 2,500,000 becomes a revenue of
            // 2.5.
            Double revenue = value / 1E06;
            map.put(StringDecoder.decode("", ""), revenue);
            map.put(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            AppsFlyerLib.getInstance().logEvent(currentActivity.getApplicationContext(), eventName, map);
        }
    }

    /**
     * With ready set to false, the Tenjin event is first delayed 35,000 ms and then retried with
     * ready set to true. From then on, the normal 2000 ms readiness retry applies.
     */
    public static void OooO00o(boolean ready, String eventName, String value) {
        if (ready) {
            if (MJSDK.getIsUseT() && eventName != null && OooOOOo) {
                if (getInstance().OooO0oo) {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    Context applicationContext = currentActivity.getApplicationContext();
                    TenjinSDK.getInstance(applicationContext, getInstance().getTjAK()).eventWithNameAndValue(eventName, value);
                } else {
                    TaskScheduler.INSTANCE.schedule(() -> tjEWSV(eventName, value, ready), 2000L);
                }
            }
        } else {
            TaskScheduler.INSTANCE.schedule(() -> tjEWSV(eventName, value, true), 35000L);
        }
    }

    /**
     * Sends a Tenjin transaction, retrying through tjPE every 2000 ms, and logs an AppsFlyer event
     * with product id, currency, price and quantity. Both need all four string arguments to be
     * non-null; the AppsFlyer part does not depend on Tenjin's flags.
     */
    public static void OooO00o(String productId, String currencyCode, String purchaseData, String dataSignature,
            int quantity, double unitPrice) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return;
        }
        if (MJSDK.getIsUseT() && productId != null && currencyCode != null && purchaseData != null && dataSignature != null) {
            if (getInstance().OooO0oo) {
                Context applicationContext = currentActivity.getApplicationContext();
                TenjinSDK.getInstance(applicationContext, getInstance().getTjAK())
                        .transaction(productId, currencyCode, quantity, unitPrice, purchaseData, dataSignature);
            } else {
                TaskScheduler.INSTANCE.schedule(
                        () -> tjPE(productId, currencyCode, quantity, unitPrice, purchaseData, dataSignature), 2000L);
            }
        }
        if (productId != null && currencyCode != null && purchaseData != null && dataSignature != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode("", ""), productId);
            map.put(StringDecoder.decode("", ""), currencyCode);
            Double price = unitPrice;
            map.put(StringDecoder.decode("", ""), price);
            Integer count = quantity;
            map.put(StringDecoder.decode("", ""), count);
            AppsFlyerLib.getInstance()
                    .logEvent(currentActivity.getApplicationContext(),
                    StringDecoder.decode("", ""), map);
        }
    }

    /**
     * Native methods are bound through JNI at run time. Calling one before its library is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native void TGAdE(String eventName, String properties, boolean immediate);

    public static native void TGAdEU(String eventName, String properties, long time, boolean immediate);

    public static native void TGE(String eventName, String properties);

    public static native String TGNtFtE();

    public static native void aDClLl();

    public static native void aDStLl();

    public static native boolean cFC();

    public static void fEAIsn(double value) {}

    public static native void gLFi();

    public static native String gfbFEM();

    public static native boolean iTGESVD();

    public static void logEmbraceBreadFunc(String funcName) {}

    public static void logEmbraceBreadcrumb(String message) {}

    public static native void nARtDiID();

    public static native void nFhLl(int level);

    public static native void nInnlSTAs();

    public static native void nSAInEn(String impressionJson);

    public static native void nSPLl();

    public static native void nSdAsEet(String eventName, String properties);

    public static native void nStAsUePt(String properties);

    public static native void nStLl(int level);

    public static native void nlgiMjTG(String userId);

    public static native void sTaFbUP(String properties);

    public static native void sTaGCUPes(String properties);

    public static native void sTaGgUP(String properties);

    public static native void saAp();

    public static void setEmbraceUserid(String identifier) {}

    public static void setFUP(String properties) {}
}
