/*
 * Completion callback that saves the task's success in the shared f_2 object's authReady. On
 * success it calls fetchScores with the stored name; on failure it reports a get-scores failure
 * with an empty path instead of the name.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FileSaveListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;

    public FileSaveListener(com.facebook.analytics.f_2 firebaseState, String s)
    {
        this.gameFile = firebaseState;
        fileName = s;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.authReady = task.isSuccessful();
        if(this.gameFile.authReady)
            this.gameFile.fetchScores(fileName);
        else
            com.facebook.analytics.f_2.reportGetScoresFailed("");
    }
}
