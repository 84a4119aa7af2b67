package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * On failure retries the j() task once; if that also fails nothing is reported.
 */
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
        this.gameFile.OooO0oo = task.isSuccessful();
        if(this.gameFile.OooO0oo)
            this.gameFile.OooO00o(fileName, filePath);
        else
            this.gameFile.OooO0o.j().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    gameFile.OooO0oo = task.isSuccessful();
                    if(gameFile.OooO0oo)
                        gameFile.OooO00o(fileName, filePath);
                }
            });
    }
}
