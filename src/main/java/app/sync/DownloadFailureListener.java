/*
 * Failure callback for the game file download. It prints the exception's stack trace, logs an
 * error and reports a download failure with code 0; the stored f_2 object is not used.
 */
package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener
    implements OnFailureListener
{

    public final com.facebook.analytics.f_2 gameFile;

    public DownloadFailureListener(com.facebook.analytics.f_2 firebaseState)
    {
        gameFile = firebaseState;
    }

    public final void onFailure(Exception exception)
    {
        exception.printStackTrace();
        LogUtil.logError("downloadGameFile failed");
        com.facebook.analytics.f_2.reportDownloadFailed(0);
    }
}
