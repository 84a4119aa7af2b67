package com.solbevio.FCMMessage;

import strings.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives FCM messages and reports notification events to analytics.
 */
public class FcmMessagService extends FirebaseMessagingService {

    public static String TAG = StringDecoder.decode("", "");


    @Override
    protected Intent getStartCommandIntent(Intent intent) {
        return super.getStartCommandIntent(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        StringDecoder.decode("", "");

        if (intent == null) {
            intent = new Intent();
        }

        super.handleIntent(intent);
    }

    @Override
    public boolean handleIntentOnMainThread(Intent intent) {
        boolean b = super.handleIntentOnMainThread(intent);
        StringDecoder.decode("", "");

        if (intent == null)
            return false;
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        new StringBuilder()
                .append(StringDecoder.decode("",
                "")).append(bundle);

        if (action.contains(StringDecoder.decode("", ""))
                ||
                (action.contains(StringDecoder.decode("", "")))) {
            sendEventToServer(false, bundle);
        }

        return b;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        StringDecoder.decode("", "");
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        new StringBuilder()
                .append(StringDecoder.decode("", "")).append(token);

        FirebaseMessaging.getInstance().getToken();

        sendRegistrationToServer(token);

        // Lets AppsFlyer use the token for uninstall tracking.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(),
                token);
    }

    /**
     * Called if the FCM server deletes pending messages.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        StringDecoder.decode("", "");
    }

    /**
     * Called when an outbound message has been sent to FCM.
     */
    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
    }

    /**
     * Called when an outbound message could not be sent to FCM.
     */
    @Override
    public void onSendError(@NonNull String msgId, @NonNull Exception exception) {
        StringDecoder.decode("",
                "");
    }

    private void scheduleJob() {
        OneTimeWorkRequest myWork =
                new OneTimeWorkRequest.Builder(MyWorker.class)
                        .build();
        WorkManager.getInstance(this).beginWith(myWork).enqueue();
    }

    private void handleNow() {
        StringDecoder.decode("",
                "");
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(String messageBody) {
    }

    private void sendEventToServer(boolean isNewToken, Bundle bundle) {
        StringDecoder.decode("", "");
        String evtName = "";
        if (isNewToken) {
            evtName =
                    StringDecoder.decode("",
                            "");
        } else {
            evtName =
                    StringDecoder.decode("",
                            "");
        }

        try {
            FirebaseAnalytics.getInstance(this).logEvent(evtName, new Bundle());
            new StringBuilder().append(StringDecoder.decode("", "")).append(evtName)
                    .append(StringDecoder.decode("", ""));
            MyPlugin.sendTGAEvent(evtName, MyPlugin.extractFcmEventData(bundle), this);
            new StringBuilder().append(StringDecoder.decode("", "")).append(evtName)
                    .append(StringDecoder.decode("", ""));
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.printStackTrace();
        }
    }
}
