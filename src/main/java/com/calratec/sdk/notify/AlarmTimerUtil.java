/*
 * Static entry points for setting a one-shot or repeating alarm and for cancelling one, keyed by
 * notification id and alarm type; all three bodies are empty, so calls currently have no effect.
 */
package com.calratec.sdk.notify;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {
    public static void setAlarmTimer(Context context, int notifyId, long times, String alarmType, Map<String, Serializable> datas) {
    }

    public static void setAlarmTimerRepeat(Context context, int notifyId, long times, String alarmType, Map<String, Serializable> datas) {
    }

    public static void cancelAlarmTimer(Context context, String alameType, int notifyId) {
    }
}
