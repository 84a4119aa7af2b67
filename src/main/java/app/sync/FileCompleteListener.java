/*
 * Completion callback that records the task's success in the shared f_2 object's authReady. On
 * success it calls fetchFiDbiValue with the stored name; on failure it reports
 * infobox-needs-update with code 0 and does not sign in again.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FileCompleteListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;

    public FileCompleteListener(com.facebook.analytics.f_2 firebaseState, String s)
    {
        this.gameFile = firebaseState;
        fileName = s;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.authReady = task.isSuccessful();
        if(this.gameFile.authReady)
        {
            this.gameFile.fetchFiDbiValue(fileName);
            return;
        } else
        {
            com.facebook.analytics.f_2.reportInfoboxIsNeedUpdate(0);
            return;
        }
    }
}
