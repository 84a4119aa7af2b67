/*
 * Completion callback that logs an info line whenever the task completes, without checking whether
 * it succeeded.
 */
package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LogoutCompleteListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
        LogUtil.logInfo("google lgoout success");
    }

}
