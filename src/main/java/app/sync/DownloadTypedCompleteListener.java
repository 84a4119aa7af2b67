package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Only on success, fetches a value from the static getter and passes it with the stored type and
 * name; failure does nothing.
 */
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
        this.gameFile.OooO0oo = task.isSuccessful();
        if(this.gameFile.OooO0oo)
        {
            // Read at completion time, not at construction, so it reflects the current state.
            String s = com.facebook.analytics.f_2.OooO0o();
            this.gameFile.OooO0Oo(fileType, fileName, s);
        }
    }
}
