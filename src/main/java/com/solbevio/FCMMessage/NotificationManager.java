package com.solbevio.FCMMessage;

import strings.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationManager {
    public static void OnCreate(Activity activity){
        if (activity == null){
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null){
            return;
        }
        Bundle extras = intent.getExtras();

        StringDecoder.decode("", "");
        new StringBuilder()
                .append(StringDecoder.decode("",
                "")).append(extras);

        if (extras == null)
            return;
        StringDecoder.decode("", "");
        new StringBuilder()
                .append(StringDecoder.decode("",
                "")).append(extras);
        if (!extras.containsKey(StringDecoder.decode("", "")))
            return;
        if (!StringDecoder.decode("", "").equals(extras.getString(StringDecoder.decode("", ""))))
            return;
        if (!extras.containsKey(StringDecoder.decode("", "")))
            return;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        Bundle bundleFb = new Bundle();
        String link = extras.getString(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        bundleFb.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        bundleFb.putString(StringDecoder.decode("", ""), String.valueOf(extras.get(StringDecoder.decode("", ""))));
        bundleFb.putString(StringDecoder.decode("", ""), link);
        firebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundleFb);

        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            data.put(StringDecoder.decode("", ""), link);
        } catch (JSONException e) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        }
        MyPlugin.sendTGAEvent(StringDecoder.decode("", ""), data, activity);
        StringDecoder.decode("", "");
        new StringBuilder()
                .append(StringDecoder.decode("",
                "")).append(data);

        if (!extras.containsKey(StringDecoder.decode("", "")))
            return;
        if (extras.getBoolean(StringDecoder.decode("", "")))
            return;

    }

    public static void OnNewIntent(Activity activity){
        NotificationManager.OnCreate(activity);
    }
}
