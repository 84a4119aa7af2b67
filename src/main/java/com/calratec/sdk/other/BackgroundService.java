package com.calratec.sdk.other;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.calratec.sdk.utils.TaskScheduler;

/**
 * Restarted by the ANR handler just before it ends the stuck app (5 s later); runs in its own process, so it
 * outlives the app and opens the game again once the app is gone.
 */
public class BackgroundService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 6 s, past the 5 s after which the app is ended, so the launch comes once the app is
        // gone.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
            stopSelf();
        }, 6000L);
        // Not sticky: if the system kills this service it is not restarted, and no launch follows.
        return START_NOT_STICKY;
    }
}
