/*
 * On completion, records the task's success in authReady on the shared f_2 object and calls
 * fetchFiDbiMap with the stored name and path. If the task failed, it first starts an anonymous
 * sign-in through auth and calls fetchFiDbiMap only if that succeeds.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ChecksumRetryListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;

    public ChecksumRetryListener(com.facebook.analytics.f_2 firebaseState, String s, String s1)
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
            this.gameFile.fetchFiDbiMap(fileName, filePath);
        } else
        {
            // The retry happens once. The inner listener sets authReady again from the sign-in
            // result, and if that fails it reports an infobox update failure instead of signing in
            // again.
            this.gameFile.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    gameFile.authReady = task.isSuccessful();
                    if(gameFile.authReady)
                        gameFile.fetchFiDbiMap(fileName, filePath);
                    else
                    {
                        com.facebook.analytics.f_2.reportInfoboxUpdateFailed();
                    }
                }
            });
            return;
        }
    }
}
