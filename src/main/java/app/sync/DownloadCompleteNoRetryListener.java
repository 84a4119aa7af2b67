/*
 * Completion callback that records the task's success in the shared f_2 object's authReady. On
 * success it calls checkStorageUpload with the stored name, path and URL and true. On failure it
 * reports a download failure with code 0 and tries nothing else.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadCompleteNoRetryListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;
    public final String fileUrl;

    public DownloadCompleteNoRetryListener(com.facebook.analytics.f_2 firebaseState, String s, String s1, String s2)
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
            // Passing true here is the only difference from the listeners that pass false to
            // checkStorageUpload.
            this.gameFile.checkStorageUpload(fileName, filePath, fileUrl, true);
            return;
        } else
        {
            com.facebook.analytics.f_2.reportDownloadFailed(0);
            return;
        }
    }
}
