/*
 * Success callback for a Firebase Storage file download. It schedules a call to h_2.neLgOtPt with
 * a success message on TaskScheduler with zero delay, copies the time given to the constructor
 * into storedTime on the f_2 object, and reports the download success.
 */
package app.sync;

import com.calratec.sdk.utils.TaskScheduler;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DownloadSuccessListener
    implements OnSuccessListener
{

    /**
     * Time value supplied by the caller; it is copied into storedTime only once the download
     * succeeds.
     */
    public final long downloadTime;
    public final com.facebook.analytics.f_2 gameFile;

    public DownloadSuccessListener(com.facebook.analytics.f_2 firebaseState, long l)
    {
        gameFile = firebaseState;
        downloadTime = l;
    }

    public final void recordDownloadTime()
    {
        TaskScheduler.INSTANCE.schedule(new Runnable() {

            public final void run()
            {
                com.facebook.analytics.h_2.neLgOtPt("", "downloadGameFile success");
            }

        }, 0L);
        gameFile.storedTime = downloadTime;
        com.facebook.analytics.f_2.reportDownloadSuccess();
    }

    public final void onSuccess(Object obj)
    {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot snapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot)obj;
        recordDownloadTime();
    }
}
