/*
 * Completion callback that stores the task's success in authReady on the shared f_2 object. On
 * success it builds a key with f_2.buildFiUserKey and calls writeFiDbMap with the stored type, the
 * stored name and that key. A failure leads to nothing further.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadTypedCompleteListener
    implements OnCompleteListener
{

    public final int fileType;
    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;

    public DownloadTypedCompleteListener(com.facebook.analytics.f_2 firebaseState, String s, int i)
    {
        this.gameFile = firebaseState;
        fileName = s;
        fileType = i;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.authReady = task.isSuccessful();
        if(this.gameFile.authReady)
        {
            String s = com.facebook.analytics.f_2.buildFiUserKey();
            this.gameFile.writeFiDbMap(fileType, fileName, s);
        }
    }
}
