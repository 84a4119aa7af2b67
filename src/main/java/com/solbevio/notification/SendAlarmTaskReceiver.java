package com.solbevio.notification;

import helper.NotificationHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import crypto.StringDecryptor;

public class SendAlarmTaskReceiver extends BroadcastReceiver {

    private static final String EXTRA_BUNDLE = StringDecryptor.decrypt("", "");

    private static final String KEY_ID = StringDecryptor.decrypt("", "");

    private static final String KEY_TITLE = StringDecryptor.decrypt("", "");

    private static final String DEFAULT_TITLE = StringDecryptor.decrypt("", "");

    private static final String KEY_CONTENT = StringDecryptor.decrypt("", "");

    private static final String DEFAULT_CONTENT = StringDecryptor.decrypt("", "");

    private static final String KEY_ICON_ID = StringDecryptor.decrypt("", "");

    private static final String KEY_SOUND_ID = StringDecryptor.decrypt("", "");

    private static final String KEY_DELAY_MILLIS = StringDecryptor.decrypt("", "");

    private static final String KEY_REPEAT = StringDecryptor.decrypt("", "");

    private static final String KEY_INTERVAL = StringDecryptor.decrypt("", "");

    public SendAlarmTaskReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context == null){
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt("",
                ""));

        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        if(bundle == null){
            android.util.Log.e(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("",
                    ""));
            return ;
        }

        int id = bundle.getInt(KEY_ID,10001);

        Bundle bundleNotification = intent.getBundleExtra(EXTRA_BUNDLE);
        if(bundleNotification != null){
            Notification notification = new Notification(
                    bundleNotification.getString(KEY_TITLE,DEFAULT_TITLE),
                    bundleNotification.getString(KEY_CONTENT,DEFAULT_CONTENT),
                    bundleNotification.getInt(KEY_ICON_ID,0),
                    bundleNotification.getInt(KEY_SOUND_ID,0),
                    bundleNotification.getBoolean(KEY_REPEAT,false),
                    bundleNotification.getInt(KEY_ID,10001),
                    bundleNotification.getLong(KEY_DELAY_MILLIS,0L),
                    bundleNotification.getLong(StringDecryptor.decrypt("",
                            ""),-1L),
                    bundleNotification.getBoolean(StringDecryptor.decrypt("",
                            ""),false)
            );

            if(bundleNotification.getBoolean(KEY_REPEAT,false)){
                notification.setIntervalMillsSeconds(bundleNotification.getLong(KEY_INTERVAL,DateUtils.DAY_IN_MILLIS));
            }
            NotificationHelper.send(notification);
        }


        Intent intentNotification = new Intent(context,SendNotificationReceiver.class);

        int requestId = bundle.getInt(KEY_ID,10001);
        int iconId = bundle.getInt(KEY_ICON_ID,0);
        int soundId = bundle.getInt(KEY_SOUND_ID,0);
        String content = bundle.getString(KEY_CONTENT,DEFAULT_CONTENT);
        String title = bundle.getString(KEY_TITLE,DEFAULT_TITLE);
        boolean isRepeat = bundle.getBoolean(KEY_REPEAT,false);

        intentNotification.putExtra(KEY_ID,requestId);
        intentNotification.putExtra(KEY_ICON_ID,iconId);
        intentNotification.putExtra(KEY_SOUND_ID,soundId);
        intentNotification.putExtra(KEY_CONTENT,content);
        intentNotification.putExtra(KEY_TITLE,title);
        intentNotification.putExtra(KEY_REPEAT,isRepeat);

        int mutableFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mutableFlag |= PendingIntent.FLAG_MUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                id,
                intentNotification,
                mutableFlag
                );

        long currentTime = System.currentTimeMillis();
        long fireTime = bundle.getLong(KEY_DELAY_MILLIS,0L) +
                currentTime;

        long interval = bundle.getLong(KEY_INTERVAL,DateUtils.DAY_IN_MILLIS);

        boolean isRepeatAlarm = bundle.getBoolean(KEY_REPEAT,false);

        if(isRepeatAlarm){
             alarmManager.setRepeating(
                     AlarmManager.RTC_WAKEUP,
                     fireTime,
                     interval,
                     pendingIntent
             );
        }else{
            alarmManager.set(AlarmManager.RTC_WAKEUP,fireTime,pendingIntent);
        }


    }

}
