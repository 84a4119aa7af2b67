/*
 * Completion callback for an authentication task that overwrites owner.authReady each time, so a
 * later failure clears an earlier success.
 */
package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Sets owner.authReady from the task's success only.
 */
public final class SuccessFlagListener implements OnCompleteListener<AuthResult> {

    public final f_2 owner;

    public SuccessFlagListener(f_2 firebaseState) {
        owner = firebaseState;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        owner.authReady = task.isSuccessful();
    }

}
