/*
 * Shows a long toast when started, then after 4000 ms on a worker thread stops the service with
 * its start intent and calls exitApp on the h_2 singleton. onBind returns null, so clients cannot
 * bind to it.
 */
package com.calratec.sdk.other;

import strings.StringDecoder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.h_2;

public class ExitAppService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        Toast.makeText(getApplicationContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            // A restarted service can receive a null intent, and stopService is skipped in that
            // case.
            if(intent!=null){
                stopService(intent);
            }

            h_2.getInstance().exitApp();
        }, 4000L);


        return super.onStartCommand(intent, flags, startId);
    }


}
