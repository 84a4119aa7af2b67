/*
 * Completion callback that stores the task's success in authReady on the shared f_2 object and, on
 * success, calls fetchFiDbiValue with the stored name. After a failed task it tries one anonymous
 * sign-in through auth and fetches only if that succeeds.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FileRetryListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;

    public FileRetryListener(com.facebook.analytics.f_2 firebaseState, String s)
    {
        this.gameFile = firebaseState;
        fileName = s;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.authReady = task.isSuccessful();
        if(this.gameFile.authReady)
            this.gameFile.fetchFiDbiValue(fileName);
        else
            this.gameFile.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    // authReady is set again from the sign-in result. If that also fails,
                    // infobox-needs-update is reported with code 0 and no further attempt is made.
                    gameFile.authReady = task.isSuccessful();
                    if(gameFile.authReady)
                        gameFile.fetchFiDbiValue(fileName);
                    else
                    {
                        com.facebook.analytics.f_2.reportInfoboxIsNeedUpdate(0);
                    }
                }
            });
    }
}
