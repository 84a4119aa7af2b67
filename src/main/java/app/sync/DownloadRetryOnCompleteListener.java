/*
 * Completion callback that copies the task's success into authReady on the shared f_2 object. Only
 * on success does it call checkStorageFileAndSync with the stored name, path and URL and true; a
 * failure triggers neither a retry nor a report.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadRetryOnCompleteListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;
    public final String fileUrl;

    public DownloadRetryOnCompleteListener(com.facebook.analytics.f_2 firebaseState, String s, String s1, String s2)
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
            this.gameFile.checkStorageFileAndSync(fileName, filePath, fileUrl, true);
    }
}
