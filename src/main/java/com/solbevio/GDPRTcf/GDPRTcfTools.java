/*
 * Reads a consent string from the app's default shared preferences through the activity stored by
 * setMainActivity. That setter must run first, because getTcfString dereferences the stored
 * activity without a null check.
 */
package com.solbevio.GDPRTcf;

import strings.StringDecoder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GDPRTcfTools {
    private static Activity currentactivity;

    public static String getTcfString() {
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(currentactivity.getApplicationContext());
        String tcf = pm.getString(StringDecoder.decode("",
                ""), "");
        pm.getInt(StringDecoder.decode("",
                ""), 0);
        return tcf;
    }

    public static void setMainActivity(Activity activity) {
        currentactivity = activity;
    }

}
