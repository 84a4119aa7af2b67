/*
 * Static helpers for storing, scheduling, clearing and restoring alarm-driven notifications by id,
 * taking either raw title and content arrays or NotifyObject instances; every method body is
 * empty, so calls return without doing anything.
 */
package com.calratec.sdk.notify;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class NotificationUtil {
    public static void saveToAlarmFile(Activity currentActivity, int notifyId, long time, int iconId, int smalliconid, String[] tipTitle, String[] tipContent, boolean ifRepeat) {
    }

    public static void notifyByAlarm(Context context,Map<Integer, NotifyObject> notifyMap) {
    }

    public static void notifyByAlarmByReceiver(Context context, NotifyObject obj) {
    }

    public static void clearAlarmTimerById(int notifyId, Context context) {
    }

    public static void clearAllNotifyMsg(Context context) {

    }

    public static void startAlarmFromFile(Context context){

    }
}
