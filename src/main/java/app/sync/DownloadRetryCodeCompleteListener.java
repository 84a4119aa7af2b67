/*
 * Completion callback that records the task's success in authReady on the shared f_2 object. On
 * success it calls compareStorageTime with the stored name and path; on failure it reports that
 * the file needs downloading, with code 2, and does not retry.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadRetryCodeCompleteListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;

    public DownloadRetryCodeCompleteListener(com.facebook.analytics.f_2 firebaseState, String s, String s1)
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
        {
            this.gameFile.compareStorageTime(fileName, filePath);
            return;
        } else
        {
            com.facebook.analytics.f_2.reportNeedDownloadFile(2);
            return;
        }
    }
}
