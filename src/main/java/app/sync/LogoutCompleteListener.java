package app.sync;

import com.calratec.sdk.utils.Logger2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Only logs; completion is logged the same way whether or not the task succeeded.
 */
public final class LogoutCompleteListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
        Logger2.info("google lgoout success");
    }

}
