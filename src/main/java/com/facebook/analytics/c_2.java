package com.facebook.analytics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sql.render.ConfigParser;

/**
 * Device and helper hub: country, package, device and advertising ids, network state, JSON to Bundle/Map,
 * shared-preference values and the store page. It works on MJSDK.currentActivity; without it the answers are
 * empty. The advertising and app set ids are fetched once, on first ask; until then they read "".
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    /**
     * Guarded by requestIds()'s class lock. It is set once the fetches have started and never
     * reset.
     */
    private static boolean idsRequested;
    private static volatile String gAID = "";
    /**
     * isGAID and isGApsID mean the fetch has ended, not that an id was found: both turn true on
     * failure too.
     */
    private static volatile boolean isGAID;
    private static volatile String gApsID = "";
    private static volatile boolean isGApsID;
    /**
     * Only a successful read is cached; after a failure the next getAIdC call tries again.
     */
    private volatile AdvertisingIdClient.Info adIdInfo;

    public static c_2 getInstance() {
        return INSTANCE;
    }

    // Country of the SIM, else of the device's locale.
    public static String getCny() {
        // The SIM country wins, upper-cased ("us" gives "US"). With no SIM country or no activity,
        // the locale's country is used, which can be "".
        Context context = MJSDK.currentActivity;
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sim = telephony == null ? null : telephony.getSimCountryIso();
            if (sim != null && !sim.isEmpty()) {
                return sim.toUpperCase(Locale.US);
            }
        }
        return getLC();
    }

    // Country of the device's locale.
    public static String getLC() {
        return Locale.getDefault().getCountry();
    }

    public static String gPN() {
        Context context = MJSDK.currentActivity;
        return context == null ? "" : context.getPackageName();
    }

    public static String getAddD() {
        Context context = MJSDK.currentActivity;
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    // The device id the SDK keeps (derived from the ids above).
    public static String getCmCmD() {
        return f_2.buildDeviceId();
    }

    /**
     * The first call only starts the fetch and returns ""; getIsGAID() tells when the value is
     * final.
     */
    public static String getgAID() {
        requestIds();
        return gAID;
    }

    public static boolean getIsGAID() {
        requestIds();
        return isGAID;
    }

    public static String getgApsID() {
        requestIds();
        return gApsID;
    }

    public static boolean getIsGApsID() {
        requestIds();
        return isGApsID;
    }

    private static synchronized void requestIds() {
        Context context = MJSDK.currentActivity;
        // Without an activity nothing starts and the flag stays false, so a later call tries
        // again.
        if (idsRequested || context == null) {
            return;
        }
        idsRequested = true;
        // Read on the worker thread because getAdvertisingIdInfo blocks and must not run on the
        // main thread.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            AdvertisingIdClient.Info info = getInstance().getAIdC();
            // A null info or id leaves gAID at "".
            if (info != null && info.getId() != null) {
                gAID = info.getId();
            }
            isGAID = true;
        }, 0L);
        try {
            // isGApsID is set on completion, success or failure; a throw from getClient ends the
            // fetch the same way.
            AppSet.getClient(context).getAppSetIdInfo()
                    .addOnSuccessListener(info -> gApsID = info.getId())
                    .addOnCompleteListener(task -> isGApsID = true);
        } catch (Exception e) {
            LogUtil.logError("app set id: " + e);
            isGApsID = true;
        }
    }

    // Reads the advertising id info (not on the main thread); null when it can't be had.
    public AdvertisingIdClient.Info getAIdC() {
        Context context = MJSDK.currentActivity;
        if (adIdInfo == null && context != null) {
            try {
                adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            } catch (Exception e) {
                LogUtil.logError("advertising id: " + e);
            }
        }
        return adIdInfo;
    }

    // When the first network time was reported (ms): 0 the first time asked, which records the current time.
    public static synchronized long getFTS() {
        // synchronized, so two first calls cannot both store a time. Without an activity this
        // returns 0 and stores nothing.
        SharedPreferences sp = prefs("userinfo_local");
        if (sp == null) {
            return 0L;
        }
        long first = sp.getLong("firstNetTime", 0L);
        if (first == 0L) {
            sp.edit().putLong("firstNetTime", System.currentTimeMillis()).commit();
        }
        return first;
    }

    // Play Games' app id from the manifest's meta-data, "" when there is none.
    public static String getManifestMetaDataString() {
        Context context = MJSDK.currentActivity;
        if (context == null) {
            return "";
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String value = metaData == null ? null : metaData.getString("com.google.android.gms.games.APP_ID");
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Whether the package is installed.
    public static boolean iIlS(String packageName) {
        Context context = MJSDK.currentActivity;
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 1 when a network is connected, else 0.
    public static int iNCn() {
        Context context = MJSDK.currentActivity;
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }

    // Whether the internet can be reached (a network is connected).
    public boolean iIneX() {
        return iNCn() > 0;
    }

    public boolean isPad() {
        Context context = MJSDK.currentActivity;
        // LARGE and XLARGE screen layouts both count as a pad.
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Opens the store page of the package (Amazon's store for the Amazon build).
    public static void MJOpSo(String packageName) {
        Context context = MJSDK.currentActivity;
        if (context == null || packageName == null || packageName.isEmpty()) {
            return;
        }
        String page = (MJSDK.getIsAmaP() > 0 ? "amzn://apps/android?p=" : "market://details?id=") + packageName;
        try {
            // NEW_TASK is set because the activity's own task is not required.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogUtil.logError("no store for " + page);
        }
    }

    // Opens this app's store page.
    public void MJOpSoAAp() {
        MJOpSo(gPN());
    }

    // The JSON object's values as a Bundle: whole numbers as long, other numbers as double, the rest as text.
    public Bundle jsonStringToBundle(String json) {
        Bundle bundle = new Bundle();
        if (json == null || json.isEmpty()) {
            return bundle;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                // Integer and Long go in as long and other Numbers as double. Booleans, nested
                // objects or arrays and JSONObject.NULL go in as text, e.g.
                // {"a":1,"b":1.5,"c":true} gives a=1L, b=1.5, c="true".
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    bundle.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            // Invalid JSON is logged and an empty Bundle returned.
            LogUtil.logError("not a JSON object: " + json);
        }
        return bundle;
    }

    // The JSON object as a Map, null when the text is no JSON object.
    public Map<String, Object> jsonStringToMap(String json) {
        try {
            return ConfigParser.parse(json);
        } catch (Exception e) {
            return null;
        }
    }

    // Check-and-set of ThinkingData set-once properties: true when every property was set before; otherwise
    // records them and answers false.
    public boolean casTaP(String properties) {
        SharedPreferences sp = prefs("ta_set_once");
        if (sp == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(properties);
            boolean allSet = true;
            SharedPreferences.Editor editor = sp.edit();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only keys not stored yet are written, so a key keeps its first value. With "a"
                // stored, {a,b} stores b and returns false, and the same call again returns true.
                // An empty object gives true.
                if (!sp.contains(key)) {
                    allSet = false;
                    editor.putString(key, String.valueOf(object.get(key)));
                }
            }
            editor.commit();
            return allSet;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Null without an activity; every reader and writer below then returns its default and stores
     * nothing.
     */
    private static SharedPreferences prefs(String file) {
        Context context = MJSDK.currentActivity;
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getSPS(String file, String key) {
        SharedPreferences sp = prefs(file);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void setSPS(String file, String key, String value) {
        SharedPreferences sp = prefs(file);
        if (sp != null) {
            // commit() writes synchronously before returning.
            sp.edit().putString(key, value).commit();
        }
    }

    public static void setSPI(String file, String key, int value) {
        SharedPreferences sp = prefs(file);
        if (sp != null) {
            sp.edit().putInt(key, value).commit();
        }
    }

    // Adds to the stored int and answers the new value.
    public static synchronized int addSPI(String file, String key, int value) {
        SharedPreferences sp = prefs(file);
        if (sp == null) {
            return 0;
        }
        // synchronized keeps the read-add-write whole among callers here. With 5 stored and value
        // 3, it stores and returns 8. int overflow wraps.
        int total = sp.getInt(key, 0) + value;
        sp.edit().putInt(key, total).commit();
        return total;
    }
}
