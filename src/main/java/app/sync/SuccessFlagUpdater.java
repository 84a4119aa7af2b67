package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Same as SuccessFlagListener, for the other sign-in of the same flow; the result is ignored.
 */
public final class SuccessFlagUpdater implements OnCompleteListener<AuthResult> {

    public final f_2 owner;

    public SuccessFlagUpdater(f_2 host) {
        owner = host;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        owner.authReady = task.isSuccessful();
    }

}
