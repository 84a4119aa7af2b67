/*
 * Failure callback for game file uploads: prints the stack trace and logs a fixed error message,
 * with no retry.
 */
package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

public final class UploadFailureListener implements OnFailureListener {

    @Override
    public void onFailure(@androidx.annotation.NonNull Exception exception) {

        exception.printStackTrace();
        LogUtil.logError("uploadGameFile failed");
    }
}
