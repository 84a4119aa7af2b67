/*
 * Completion callback that saves the task's success in the shared f_2 object's authReady and, on
 * success, calls checkStorageUpload with the stored name, path and URL and true. After a failed
 * task it tries one anonymous sign-in through auth and makes the same call only if that succeeds.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadFallbackRetryListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;
    public final String fileUrl;

    public DownloadFallbackRetryListener(com.facebook.analytics.f_2 firebaseState, String s, String s1, String s2)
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
            this.gameFile.checkStorageUpload(fileName, filePath, fileUrl, true);
        } else
        {
            // The inner listener sets authReady again from the sign-in outcome. A second failure
            // reports a download failure with code 0 rather than signing in again.
            this.gameFile.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    gameFile.authReady = task.isSuccessful();
                    if(gameFile.authReady)
                        gameFile.checkStorageUpload(fileName, filePath, fileUrl, true);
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
