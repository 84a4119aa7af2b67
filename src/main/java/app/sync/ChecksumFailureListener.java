/*
 * Completion callback that copies the observed task's success into authReady on the shared f_2
 * object. It then calls fetchUserScores with the stored name and path, or reports a get-scores
 * failure for that path.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ChecksumFailureListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;

    public ChecksumFailureListener(com.facebook.analytics.f_2 firebaseState, String s, String s1)
    {
        this.gameFile = firebaseState;
        fileName = s;
        filePath = s1;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        // authReady is overwritten on every completion, whether it succeeded or failed.
        gameFile.authReady = task.isSuccessful();
        if(gameFile.authReady)
        {
            gameFile.fetchUserScores(fileName, filePath);
            return;
        } else
        {
            com.facebook.analytics.f_2.reportGetScoresFailed(filePath);
            return;
        }
    }
}
