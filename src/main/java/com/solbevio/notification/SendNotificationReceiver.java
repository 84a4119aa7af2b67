package com.solbevio.notification;

import helper.DisposableManager;
import helper.NotificationHelper;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import crypto.StringDecryptor;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class SendNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = StringDecryptor.decrypt("",
            "");

    private static final String KEY_ID = StringDecryptor.decrypt("",
            "");

    private static final String KEY_ICON_ID = StringDecryptor.decrypt("",
            "");

    private static final String KEY_SOUND_ID = StringDecryptor.decrypt("",
            "");

    private static final String KEY_TITLE = StringDecryptor.decrypt("",
            "");

    private static final String KEY_CONTENT = StringDecryptor.decrypt("",
            "");

    private static final String KEY_REPEAT = StringDecryptor.decrypt("",
            "");

    public final String channelId = StringDecryptor.decrypt("",
            "");

    public static boolean hasResourceName(final Context context,final int resId,
                                           final int type){

        if(context == null){
            return false;
        }

        String resName = StringDecryptor.decrypt("",
                "");

        Resources resources = context.getResources();

        String expectedName,text;

        if(type == 0){
            expectedName = StringDecryptor.decrypt("",
                    "");
        }else{
            expectedName = StringDecryptor.decrypt("",
                    "");
        }

        try{
            text = resources.getResourceEntryName(resId);

            Log.i(TAG,resName+expectedName+StringDecryptor.decrypt("",
                    "")+text);

            return text.equals(expectedName);

        }catch (Resources.NotFoundException e){
            text = StringDecryptor.decrypt("",
                    "")+resId+StringDecryptor.decrypt("",
                    "");
        }catch (Exception e){
            text = StringDecryptor.decrypt("",
                    "") + resId;
        }

        Log.i(TAG,text);

        return false;
    }

    public final void showNotification(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        int notificationId = intent.getIntExtra(KEY_ID, 10001);
        int iconId = intent.getIntExtra(KEY_ICON_ID, 0);
        int soundId = intent.getIntExtra(KEY_SOUND_ID, 0);

        String content = intent.getStringExtra(KEY_CONTENT);
        String title = intent.getStringExtra(KEY_TITLE);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(StringDecryptor.decrypt("",
                        ""));

        Intent intentApp = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());

        int mutableFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mutableFlag |= PendingIntent.FLAG_MUTABLE;
        }

        if( intentApp == null ){
            return;
        }
        intentApp.putExtra(KEY_TITLE,title);
        intentApp.putExtra(KEY_CONTENT,content);
        intentApp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // 오레오 이상은 반드시 채널을 설정해줘야 Notification이 생성됨
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,StringDecryptor.decrypt("",
                            ""),NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        intentApp.putExtra(KEY_ID,notificationId);
        intentApp.putExtra(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intentApp,
                mutableFlag
        );

        if ( !hasResourceName(context,iconId,1) ||
                !hasResourceName(context,soundId,0))
        {

            String txt = StringDecryptor.decrypt("",
                    "")+iconId;

            Log.i(TAG,txt);

            iconId = context.getResources()
                    .getIdentifier(StringDecryptor.decrypt("",
                                    ""),StringDecryptor.decrypt("",
                                    ""),
                            context.getPackageName());
            soundId = context.getResources()
                    .getIdentifier(StringDecryptor.decrypt("",
                                    ""),StringDecryptor.decrypt("",
                                    ""),
                            context.getPackageName());

            if(iconId == 0 || soundId == 0){

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt("",
                        ""));

                alarmManager.cancel(PendingIntent.getBroadcast(context, notificationId, intent, mutableFlag));

                DisposableManager.getInstance().add( NotificationHelper
                        .loadNotification(context,notificationId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                data->{
                                    Log.d(TAG,Thread.currentThread().getName()+StringDecryptor.decrypt("",
                                            "")+notificationId);
                                },
                                throwable->{
                                    Log.d(TAG,Thread.currentThread().getName()+StringDecryptor.decrypt("",
                                            "")+notificationId+StringDecryptor.decrypt("",
                                            "")+throwable.getMessage());
                                }
                        )
                );
                return;
            }
        }

        notificationManager.notify(
                notificationId,
                new NotificationCompat.Builder(context, channelId)
                        .setSound(Uri.parse(StringDecryptor.decrypt("",
                                "") + context.getPackageName() +
                                StringDecryptor.decrypt("", "") + soundId))
                        .setSmallIcon(iconId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build());

        boolean isRepeat = intent.getBooleanExtra(KEY_REPEAT,false);

        if( !isRepeat ){
            DisposableManager.getInstance().add( NotificationHelper
                    .loadNotification(context,notificationId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            data->{
                                Log.d(TAG,Thread.currentThread().getName()+StringDecryptor.decrypt("",
                                        "")+notificationId);
                            },
                            throwable->{
                                Log.d(TAG,Thread.currentThread().getName()+StringDecryptor.decrypt("",
                                        "")+notificationId+StringDecryptor.decrypt("",
                                        "")+throwable.getMessage());
                            }
                    )
            );
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""));
        String strNotificationId = String.valueOf(notificationId);
        bundle.putString(StringDecryptor.decrypt("", ""), strNotificationId);
        firebaseAnalytics.logEvent(StringDecryptor.decrypt("",
                ""),bundle);

        Log.i(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("",
                ""));

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        showNotification(context, intent);

    }

}
