/*
 * Completion callback that stores the task's success in the shared f_2 object's authReady and, on
 * success, calls compareStorageTime with the stored name and path. After a failure it tries an
 * anonymous sign-in through auth and compares only if that succeeds.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadRetryCodeListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;

    public DownloadRetryCodeListener(com.facebook.analytics.f_2 firebaseState, String s, String s1)
    {
        this.gameFile = firebaseState;
        fileName = s;
        filePath = s1;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.authReady = task.isSuccessful();
        if(this.gameFile.authReady)
            this.gameFile.compareStorageTime(fileName, filePath);
        else
            this.gameFile.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    // authReady takes the sign-in result. A failed sign-in reports that the file
                    // needs downloading, with code 2, and does not sign in again.
                    gameFile.authReady = task.isSuccessful();
                    if(gameFile.authReady)
                        gameFile.compareStorageTime(fileName, filePath);
                    else
                    {
                        com.facebook.analytics.f_2.reportNeedDownloadFile(2);
                    }
                }
            });
    }
}
