/*
 * Completion callback that records the task's success in authReady on the shared f_2 object and,
 * when it is true, calls checkStorageUpload with the stored name, path and URL and false. When the
 * task failed, it starts an anonymous sign-in through auth and makes the same call once that
 * sign-in succeeds.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadFallbackListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;
    public final String fileUrl;

    public DownloadFallbackListener(com.facebook.analytics.f_2 firebaseState, String s, String s1, String s2)
    {
        this.gameFile = firebaseState;
        fileName = s;
        filePath = s1;
        fileUrl = s2;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.authReady = task.isSuccessful();
        if(this.gameFile.authReady)
        {
            this.gameFile.checkStorageUpload(fileName, filePath, fileUrl, false);
        } else
        {
            // The nested listener does not retry again. It sets authReady from the sign-in result,
            // and a failed sign-in reports a download failure with code 0.
            this.gameFile.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    gameFile.authReady = task.isSuccessful();
                    if(gameFile.authReady)
                        gameFile.checkStorageUpload(fileName, filePath, fileUrl, false);
                    else
                    {
                        com.facebook.analytics.f_2.reportDownloadFailed(0);
                    }
                }
            });
            return;
        }
    }
}
