package com.solbevio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebootRegisterNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationUtil.rebootAfterRegisterAllNotification(context);
    }
}
