/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging), which Google's servers feed:
 * an intent started on the service goes to handleIntentOnMainThread, then, unless that took it, to handleIntent
 * on a worker thread, which hands a message event to onMessageReceived. The callbacks do nothing of their own.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent work = getStartCommandIntent(intent);
        if (work == null || handleIntentOnMainThread(work)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(() -> {
            handleIntent(work);
            stopSelf(startId);
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    protected Intent getStartCommandIntent(Intent intent) {
        return intent;
    }

    public boolean handleIntentOnMainThread(Intent intent) {
        return false;
    }

    public void handleIntent(Intent intent) {
        // Only message events reach a callback here; Firebase also delivers new tokens and
        // deleted-message notices.
        if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
