/*
 * Broadcast receiver exposing the intent extra key TYPE; its onReceive has an empty body.
 */
package com.calratec.sdk.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String TYPE = "type";
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
