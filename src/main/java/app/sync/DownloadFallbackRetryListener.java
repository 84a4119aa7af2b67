package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Same one-retry pattern as the other fallback listener, except both the first and retried
 * continuation pass true as the last argument.
 */
public final class DownloadFallbackRetryListener
    implements OnCompleteListener
{

    public final com.facebook.analytics.f_2 gameFile;
    public final String fileName;
    public final String filePath;
    public final String fileUrl;

    public DownloadFallbackRetryListener(com.facebook.analytics.f_2 firebaseState, String s, String s1, String s2)
    {
        this.gameFile = firebaseState;
        fileName = s;
        filePath = s1;
        fileUrl = s2;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task)
    {
        this.gameFile.OooO0oo = task.isSuccessful();
        if(this.gameFile.OooO0oo)
        {
            this.gameFile.OooO00o(fileName, filePath, fileUrl, true);
        } else
        {
            // A second failure reports with 0; there is no third attempt.
            this.gameFile.OooO0o.j().addOnCompleteListener(new OnCompleteListener() {

                public final void onComplete(Task task)
                {
                    gameFile.OooO0oo = task.isSuccessful();
                    if(gameFile.OooO0oo)
                        gameFile.OooO00o(fileName, filePath, fileUrl, true);
                    else
                    {
                        com.facebook.analytics.f_2.OooO00o(0);
                    }
                }
            });
            return;
        }
    }
}
