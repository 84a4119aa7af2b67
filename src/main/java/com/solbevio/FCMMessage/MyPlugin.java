package com.solbevio.FCMMessage;

import strings.StringDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.google.firebase.ext.EnumParam;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calratec.sdk.base.MJSDK;
import com.facebook.analytics.h_2;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlugin {
    public static Context context;
    private static String USER_PERMISSIONS = StringDecoder.decode("", "");
    private static String PERMISSION_PROPERTY = StringDecoder.decode("", "");
    private static String PERMISSION_SP = StringDecoder.decode("", "");
    private static String STATE = StringDecoder.decode("", "");
    public static String tga_send_address = StringDecoder.decode("", "");
    public static String packageName = StringDecoder.decode("", "");

    // Reports a permission state only when it is new or differs from the locally stored one.
    public static void detectPermissionChange(Context context, String permission, boolean granted) {
        SharedPreferences sp = context.getSharedPreferences(PERMISSION_SP, 0);
        if (sp == null) {
            return;
        }
        String p = permission.toLowerCase(Locale.US).replace(StringDecoder.decode("", ""), "");
        boolean savedState = sp.getBoolean(p, false);
        JSONArray permissionarray = new JSONArray();
        JSONObject permissionJson = new JSONObject();
        try {
            permissionJson.put(PERMISSION_PROPERTY, p);
            permissionJson.put(STATE, granted);
            permissionarray.put(permissionJson);
        } catch (JSONException e) {
            StringDecoder.decode("", "");
        }
        if (!sp.contains(p)) {
            try {
                sendUserPermissionAttr(context, USER_PERMISSIONS, permissionarray);
            } catch (JSONException e) {
                StringDecoder.decode("", "");
                new StringBuilder().append(StringDecoder.decode("", "")).append(e.getMessage());
            }
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return;
        }
        if (granted == savedState) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return;
        }
        try {
            sendUserPermissionAttr(context, USER_PERMISSIONS, permissionarray);
        } catch (JSONException e) {
            StringDecoder.decode("", "");
            new StringBuilder().append(StringDecoder.decode("", "")).append(e.getMessage());
        }
    }

    public static JSONObject extractFcmEventData(Bundle bundle) {
        JSONObject params = new JSONObject();
        JSONObject fcmEventData = new JSONObject();
        if (bundle == null){
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        }
        try {
            if (bundle != null){
                StringDecoder.decode("", "");
                new StringBuilder().append(StringDecoder.decode("", "")).append(bundle);
                fcmEventData.put(StringDecoder.decode("", ""), bundle.getString(StringDecoder.decode("", "")));
                fcmEventData.put(StringDecoder.decode("", ""), bundle.getString(StringDecoder.decode("", "")));
                fcmEventData.put(StringDecoder.decode("", ""), bundle.getString(StringDecoder.decode("", "")));
                fcmEventData.put(StringDecoder.decode("", ""), 1);
            }
            params.put(StringDecoder.decode("", ""), fcmEventData);
        } catch (JSONException e) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        }

        return params;
    }

    static String getFirebaseStorageSyncUserID() {
        if (!h_2.getInstance().gFbUId().isEmpty()) {
            return h_2.getInstance().gFbUId();
        } else {
            return StringDecoder.decode("", "") + h_2.getInstance().gGgUId();
        }
    }

    public static String getUSERID() {
        ThinkingAnalyticsSDK taSDK = ThinkingAnalyticsSDK.sharedInstance(context, EnumParam.S1.getvalue());
        return taSDK.getDistinctId();
    }

    public static void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults,Context myContext) {
        if (permissions.length != 0 && grantResults.length != 0) {
            if (permissions.length == grantResults.length) {
                JSONArray permissionarray = new JSONArray();

                try {
                    int count = permissions.length;

                    for (int i = 0; i < count; ++i) {
                        String permission = permissions[i];
                        String p = permission.toLowerCase(Locale.US).replace(StringDecoder.decode("", ""), "");
                        JSONObject permissionJson = new JSONObject();
                        boolean state = grantResults[i] == 0;
                        permissionJson.put(PERMISSION_PROPERTY, p);
                        permissionJson.put(STATE, state);
                        permissionarray.put(permissionJson);
                    }
                    sendUserPermissionAttr(myContext, USER_PERMISSIONS, permissionarray);
                } catch (JSONException e) {
                    StringDecoder.decode("", "");
                }

            }
        }
    }

    public static void setClouldDataVersion(long version) {
        MJSDK.sFiSLV(version);
    }

    public static void sendTGAEvent(String eventName, JSONObject params, Context tha_context) {
        try {
            if (tha_context == null){
                if (context != null){
                    tha_context = context;
                }else {
                    Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    return;

                }
            }
            ActivityManager am = (ActivityManager)tha_context.getSystemService(StringDecoder.decode("", ""));
            if (am == null) {
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                if (runningProcesses != null && !runningProcesses.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();

                    ThinkingAnalyticsSDK taSDK;
                    while(iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
                        if (procInfo != null && procInfo.processName.equals(packageName)) {
                            taSDK = ThinkingAnalyticsSDK.sharedInstance(tha_context, EnumParam.S1.getvalue(), tga_send_address);
                            if (taSDK == null) {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                return;
                            }

                            taSDK.track(eventName, params);
                            StringDecoder.decode("", "");
                            new StringBuilder().append(StringDecoder.decode("", "")).append(eventName);
                            break;
                        }
                    }
                    return;
                }
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage() + StringDecoder.decode("", "") + e.toString());
        }
    }
    public static void sendTGAEvent(String eventName,String key, String value, Context tha_context) {
        try {
            if (tha_context == null){
                if (context != null){
                    tha_context = context;
                }else {
                    Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    return;

                }
            }
            ActivityManager am = (ActivityManager)tha_context.getSystemService(StringDecoder.decode("", ""));
            if (am == null) {
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                if (runningProcesses != null && !runningProcesses.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();

                    ThinkingAnalyticsSDK taSDK;
                    while(iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
                        if (procInfo != null && procInfo.processName.equals(packageName)) {
                            if (key == null || key.isEmpty() || value == null || value.isEmpty()){
                                taSDK = ThinkingAnalyticsSDK.sharedInstance(tha_context, EnumParam.S1.getvalue(), tga_send_address);
                                if (taSDK == null) {
                                    StringDecoder.decode("", "");
                                    StringDecoder.decode("", "");
                                    return;
                                }
                                taSDK.track(eventName);
                                StringDecoder.decode("", "");
                                new StringBuilder().append(StringDecoder.decode("", "")).append(eventName);
                                break;
                            }else {
                                JSONObject valueJSONObject = new JSONObject();
                                valueJSONObject.put(key,value);
                                taSDK = ThinkingAnalyticsSDK.sharedInstance(tha_context, EnumParam.S1.getvalue(), tga_send_address);
                                if (taSDK == null) {
                                    StringDecoder.decode("", "");
                                    StringDecoder.decode("", "");
                                    return;
                                }
                                taSDK.track(eventName,valueJSONObject);
                                StringDecoder.decode("", "");
                                new StringBuilder().append(StringDecoder.decode("", "")).append(eventName)
                                        .append(StringDecoder.decode("", "")).append(key)
                                        .append(StringDecoder.decode("", "")).append(value);
                                break;
                            }
                        }
                    }
                    return;
                }
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
        } catch (JSONException e) {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage() + StringDecoder.decode("", "") + e.toString());
        }
    }

    public static void callGDPRBack() {
    }

    public static void sendUserPermissionAttr(Context context, String attr_name, JSONArray userpermissionAarray) throws org.json.JSONException {
        ThinkingAnalyticsSDK taSDK = ThinkingAnalyticsSDK.sharedInstance(context, EnumParam.S1.getvalue(), tga_send_address);
        if (taSDK == null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        } else {
            SharedPreferences sp = context.getSharedPreferences(PERMISSION_SP, 0);
            if (sp == null) {
                return;
            }

            JSONObject permissionattr = new JSONObject();
            JSONArray total_permissionArray = new JSONArray();
            Set<String> seten = new HashSet();

            for(int i = 0; i < userpermissionAarray.length(); ++i) {
                JSONObject object = userpermissionAarray.getJSONObject(i);
                JSONObject dest = new JSONObject();
                String PermissionName = object.optString(PERMISSION_PROPERTY);
                dest.put(PERMISSION_PROPERTY, PermissionName);
                dest.put(STATE, object.optBoolean(STATE));
                total_permissionArray.put(dest);
                seten.add(PermissionName);
            }

            // Add locally stored permissions that were not part of this report
            Map<String, ?> localSPPermissions = sp.getAll();
            Iterator<? extends Map.Entry<String, ?>> entries = localSPPermissions.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry<String, ?> entry = entries.next();
                String key = (String)entry.getKey();
                if (!seten.contains(key)) {
                    JSONObject dest = new JSONObject();
                    if (!(entry.getValue() instanceof Boolean)) {
                        continue;
                    }

                    dest.put(PERMISSION_PROPERTY, key);
                    dest.put(STATE, entry.getValue());
                    total_permissionArray.put(dest);
                }
            }
            permissionattr.put(attr_name, total_permissionArray);
            taSDK.user_set(permissionattr);
            StringDecoder.decode("", "");
            permissionattr.toString();
            StringDecoder.decode("", "");
            new StringBuilder().append(StringDecoder.decode("", "")).append(total_permissionArray.toString());
            SharedPreferences.Editor editor = sp.edit();
            if (editor == null) {
                return;
            }

            for(int i = 0; i < userpermissionAarray.length(); ++i) {
                JSONObject permission = userpermissionAarray.optJSONObject(i);
                editor.putBoolean(permission.optString(PERMISSION_PROPERTY), permission.optBoolean(STATE));
            }

            editor.apply();
        }
    }

    public static void sendTgaUserAttribute(Context context, Map<String, String> param, SharedPreferences sp) {
        ThinkingAnalyticsSDK taSDK = ThinkingAnalyticsSDK.sharedInstance(context, EnumParam.S1.getvalue(), tga_send_address);
        if (taSDK == null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        } else {
            JSONObject infoRegister = new JSONObject();

            try {
                infoRegister.put(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                infoRegister.put(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                infoRegister.put(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                infoRegister.put(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                infoRegister.put(StringDecoder.decode("", ""), new Date());
                infoRegister.put(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                editor.putString(StringDecoder.decode("", ""), param.get(StringDecoder.decode("", "")));
                editor.apply();
                JSONObject userProfileParams = new JSONObject();
                userProfileParams.put(StringDecoder.decode("", ""), infoRegister);
                taSDK.user_set(userProfileParams);
                StringDecoder.decode("", "");
                new StringBuilder().append(StringDecoder.decode("", "")).append(userProfileParams.toString());
            } catch (JSONException e) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
            }

        }
    }
}
