package com.solbevio.notification;

import helper.AppInitializer;
import helper.DisposableManager;
import helper.NotificationHelper;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import crypto.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NotificationUtil {
    public static WeakReference<Context> context;
    public static int smallIcon = -1;
    public static int audio = -1;

    /**
     * 初始化通知系统,此方法会 调用 initialize 方法.
     * @param context Context
     * @param smallIcon int
     * @param audio int
     */
    public static void initNotification(final Context context, int smallIcon, int audio) {
        NotificationUtil.context = new WeakReference<>(context);
        NotificationUtil.smallIcon = smallIcon;
        NotificationUtil.audio = audio;

        // 在子线程中初始化组件
        new Thread(() -> {
                    NotificationHelper.initialize(context);
                    Log.d(StringDecryptor.decrypt("", ""),
                            Thread.currentThread().getName()
                                    + StringDecryptor.decrypt("", ""));
                    // 初始化应用程序组件的状态.
                    AppInitializer.prepare();
                    cancelAllNotifications(context);
                })
                .start();
    }

    /**
     * 发送一次性通知.注意,需要先调用 initNotification 方法后,才能发送!
     *
     * @param notificationId int notification id
     * @param title          通知的标题
     * @param content        通知的内容
     * @param delayMills     启动通知需要的延迟时间
     */
    public static void sendOnceNotification(int notificationId, String title, String content, long delayMills, boolean resend) {
        if (context == null) {
            return;
        }
        Context context = NotificationUtil.context.get();
        if (context == null) {
            return;
        }
        // 创建意图对象
        Intent intent = new Intent();
        // 设置接受这个 intent 的类
        intent.setClass(context, SendAlarmTaskReceiver.class);
        intent.setPackage(context.getPackageName());

        Bundle extras = new Bundle();
        extras.putString(StringDecryptor.decrypt("", ""), title);
        extras.putString(StringDecryptor.decrypt("", ""), content);
        extras.putInt(StringDecryptor.decrypt("", ""), NotificationUtil.smallIcon);
        extras.putInt(StringDecryptor.decrypt("", ""), NotificationUtil.audio);
        extras.putInt(StringDecryptor.decrypt("", ""), notificationId);
        extras.putLong(StringDecryptor.decrypt("", ""), delayMills);
        long registMills = System.currentTimeMillis();
        extras.putLong(StringDecryptor.decrypt("", ""), registMills);
        extras.putBoolean(StringDecryptor.decrypt("", ""), false);
        /**当重启跳过此通知的时候,重新发送的通知*/
        extras.putBoolean(StringDecryptor.decrypt("", ""), resend);


        // 将数据携带过去.
        intent.putExtra(StringDecryptor.decrypt("", ""), extras);

        context.sendBroadcast(intent);
    }

    public static PendingIntent createBroadcastPendingIntent(Context context, Notification notification) {
        Intent intent = new Intent(context, SendNotificationReceiver.class);
        if (notification != null) {
            int notificationId = notification.getNotificationId();
            intent.putExtra(StringDecryptor.decrypt("", ""), notificationId);

            int smallIconId = notification.getSmallIcon();
            intent.putExtra(StringDecryptor.decrypt("", ""), smallIconId);

            int audioId = notification.getAudio();
            intent.putExtra(StringDecryptor.decrypt("", ""), audioId);

            String content = notification.getContent();
            intent.putExtra(StringDecryptor.decrypt("", ""), content);

            String title = notification.getTitle();
            intent.putExtra(StringDecryptor.decrypt("", ""), title);

            boolean isRepeat = notification.isRepeat();
            intent.putExtra(StringDecryptor.decrypt("", ""), isRepeat);

        }
        // 创建即将执行的意图
        int flags;
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = notification == null ? PendingIntent.getBroadcast(context, 0, intent, flags) : null;
        if (notification != null) {
            pendingIntent = PendingIntent.getBroadcast(context, notification.getNotificationId(), intent, flags);
        }
        return pendingIntent;
    }

    /**
     * 发送一个重复通知.
     * @param notificationId notificationId
     * @param title title notification 的标题
     * @param content content 通知的内容
     * @param invervalId  每次通知之间间隔的时间
     * @param delayMills 启动通知之前,需要的延迟时间
     */
    public static void sendRepeatNotification(int notificationId, String title, String content, long invervalId, long delayMills) {
        if (context == null) {
            return;
        }
        Context context = NotificationUtil.context.get();
        if (context == null) {
            return;
        }
        // 创建意图对象
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setPackage(context.getPackageName());
        // 设置接受这个 intent 的类
        intent.setClass(context, SendAlarmTaskReceiver.class);
        bundle.putString(StringDecryptor.decrypt("", ""), title);
        bundle.putString(StringDecryptor.decrypt("", ""), content);
        bundle.putInt(StringDecryptor.decrypt("", ""), NotificationUtil.smallIcon);
        bundle.putInt(StringDecryptor.decrypt("", ""), NotificationUtil.audio);
        bundle.putLong(StringDecryptor.decrypt("", ""), invervalId);
        bundle.putInt(StringDecryptor.decrypt("", ""), notificationId);
        bundle.putLong(StringDecryptor.decrypt("", ""), delayMills);
        bundle.putBoolean(StringDecryptor.decrypt("", ""), true);
        long registMills = System.currentTimeMillis();
        bundle.putLong(StringDecryptor.decrypt("", ""), registMills);
        intent.putExtra(StringDecryptor.decrypt("", ""), bundle);
        context.sendBroadcast(intent);
    }

    /**
     * 重启之后,重新注册所有通知
     *
     * @param context Context
     */
    public static void rebootAfterRegisterAllNotification(final Context context) {
        if (context == null) {
            Log.d(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("",
                            ""));
            return;
        }
        final Disposable disposable = NotificationHelper.loadAllNotifications(context)
                .subscribeOn(Schedulers.io())
                .subscribe(notifications -> scheduleAllNotifications(context, notifications),
                        x -> Log.d(StringDecryptor.decrypt("", ""),
                                StringDecryptor.decrypt("",
                                        "") + x.getMessage()));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * 取消一个通知.
     *
     * @param notificationId notification id
     */
    public static void cancelNotification(int notificationId) {
        if (context == null) {
            return;
        }
        Context context = NotificationUtil.context.get();
        if (context == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                StringDecryptor.decrypt("", ""));

        final Disposable disposable = NotificationHelper.loadNotification(context, notificationId)
                .subscribeOn(Schedulers.io())
                .subscribe(notification -> {
                    if (notification == null) {
                        return;
                    }
                    PendingIntent pendingIntent = createBroadcastPendingIntent(context, notification);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                            StringDecryptor.decrypt("", ""));
                    notificationManager.cancel(notificationId);
                    alarmManager.cancel(pendingIntent);
                }, x -> Log.d(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                                + notificationId
                                + StringDecryptor.decrypt("", "")
                                + x.getMessage()));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * 取消所有待执行的通知
     */
    public static void cancelAllNotifications(Context context) {
        clearNotificationBar();
        if (context == null) {
            return;
        }

        final Disposable disposable = NotificationHelper.loadAllNotifications(context)
                .subscribeOn(Schedulers.io())
                .subscribe(notifications -> cancelAllAlarms(context, notifications),
                        x -> Log.d(StringDecryptor.decrypt("", ""),
                                StringDecryptor.decrypt("", "")));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * 清空通知栏
     */
    public static void clearNotificationBar() {
        if (context == null) {
            return;
        }
        Context context = NotificationUtil.context.get();
        if (context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                StringDecryptor.decrypt("", ""));
        notificationManager.cancelAll();

    }



    public static void cancelAllAlarms(Context context, List<Notification> notifications) {
        if (notifications == null) {
            return;
        }
        for (Notification notification : notifications) {
            // 跳过空通知
            if (notification == null) {
                continue;
            }
            if (context == null) {
                continue;
            }
            // 判断 audioId smallIconId 是否可用
            boolean audioCanUse = SendNotificationReceiver.hasResourceName(context, notification.getAudio(), 0);
            boolean smallIconCanUse = SendNotificationReceiver.hasResourceName(context, notification.getSmallIcon(), 1);
            if (!audioCanUse || !smallIconCanUse) {
                continue;
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    StringDecryptor.decrypt("", ""));
            PendingIntent pendingIntent = createBroadcastPendingIntent(context, notification);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    StringDecryptor.decrypt("", ""));
            notificationManager.cancel(notification.getNotificationId());
            alarmManager.cancel(pendingIntent);
        }
        Log.d(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""));
    }

    public static void disposable() {
        DisposableManager.getInstance().dispose();
    }

    /**
     * 重新注册所有可用的通知
     * @param context Context
     */
    public static void scheduleAllNotifications(Context context, List<Notification> notifications) {
        Log.i(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("",
                        "")+notifications.size());
        if (notifications.size() == 0) {
            Log.d(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("",
                            ""));
            return;
        }
        // 只保留 audio 和 smallIcon 都可用的通知
        ArrayList<Notification> useful = new ArrayList<>();
        for (Notification tmp : notifications) {
            if (tmp == null) {
                continue;
            }
            if (context == null) {
                continue;
            }
            int audio =tmp.getAudio();
            int smallIcon = tmp.getSmallIcon();
            boolean audioCanUse = SendNotificationReceiver.hasResourceName(context, audio, 0);
            boolean smallIconCanUse = SendNotificationReceiver.hasResourceName(context, smallIcon, 1);
            if (audioCanUse && smallIconCanUse) {
                useful.add(tmp);
            }
        }

        if (useful.size() ==0) {
            return;
        }
        // 获取 smallIconId 和 audioId
        Notification notification = useful.get(0);
        int smallIconId = notification.getSmallIcon();
        int audioId = notification.getAudio();
        NotificationUtil.context = new WeakReference<>(context);
        NotificationUtil.smallIcon = smallIconId;
        NotificationUtil.audio = audioId;
        NotificationHelper.initialize(context);
        Log.d(StringDecryptor.decrypt("", ""),
                Thread.currentThread().getName()
                        + StringDecryptor.decrypt("", ""));
        // 初始化应用程序组件
        AppInitializer.prepare();


        // 清空通知栏中的 notification
        clearNotificationBar();

        long currentTime = System.currentTimeMillis();
        for (Notification notification1 : useful) {
            long registMills = notification1.getRegisterSeconds();
            long delayMills = notification1.getDelayMillsSeconds();
            if (notification1.isRepeat()) {
                long initialStartMills = registMills + delayMills;
                if (currentTime > initialStartMills) {
                    long t = (currentTime - initialStartMills) % notification1.getIntervalMillsSeconds();
                    delayMills = notification1.getIntervalMillsSeconds()-t;
                    sendRepeatNotification(notification1.getNotificationId(),notification1.getTitle(),notification1.getContent(),notification1.getIntervalMillsSeconds(),delayMills);
                }
                if (currentTime < registMills) {
                    sendRepeatNotification(notification1.getNotificationId(),notification1.getTitle(),notification1.getContent(),notification1.getIntervalMillsSeconds(),registMills - currentTime + delayMills);
                }
                if (currentTime <= initialStartMills && currentTime >= registMills) {
                    delayMills = initialStartMills - currentTime;
                    sendRepeatNotification(notification1.getNotificationId(),notification1.getTitle(),notification1.getContent(),notification1.getIntervalMillsSeconds(),delayMills);
                }
            } else {
                long initialStartMills = registMills + delayMills;
                // 过期了
                boolean resend = notification1.isResend();
                if (currentTime >= initialStartMills && resend == false) {
                    Log.d(StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", "")
                                    +notification1.getNotificationId()
                                    +StringDecryptor.decrypt("",
                                    ""));
                }
                // 已经过期了，但是需要重新发送
                if (currentTime >=initialStartMills && resend == true){
                    sendOnceNotification(notification1.getNotificationId(),notification1.getTitle(),notification1.getContent(),0L,true);
                }
                if (currentTime >=registMills && currentTime <=initialStartMills) {
                    delayMills = initialStartMills - currentTime;
                    sendOnceNotification(notification1.getNotificationId(),notification1.getTitle(),notification1.getContent(),delayMills,resend);
                }
                // 没有到时候
                if (currentTime < registMills) {
                    delayMills  = registMills - currentTime + notification1.getDelayMillsSeconds();
                    sendOnceNotification(notification1.getNotificationId(),notification1.getTitle(),notification1.getContent(),delayMills,resend);
                }
            }
        }
    }

}
