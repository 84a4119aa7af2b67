/*
 * Completion callback that stores the task's success in authReady on the shared f_2 object and
 * calls deleteStorageFile with the stored name and path. When the task failed, it first attempts
 * an anonymous sign-in through auth and deletes only after that sign-in succeeds.
 */
package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadPathListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;

    public DownloadPathListener(com.facebook.analytics.f_2 firebaseState, String s, String s1)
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
            this.gameFile.deleteStorageFile(fileName, filePath);
        else
            this.gameFile.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    // If the sign-in also fails, nothing is reported and the file is not deleted.
                    // The outcome shows only as a false authReady.
                    gameFile.authReady = task.isSuccessful();
                    if(gameFile.authReady)
                        gameFile.deleteStorageFile(fileName, filePath);
                }
            });
    }
}
