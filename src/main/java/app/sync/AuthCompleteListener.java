package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Records the outcome in owner.authReady; on failure it signs in anonymously once and records that result
 * instead.
 */
public final class AuthCompleteListener implements OnCompleteListener {

    public final f_2 owner;

    public AuthCompleteListener(f_2 host) {
        owner = host;
    }

    @Override
    public final void onComplete(Task task) {
        owner.authReady = task.isSuccessful();
        if (!task.isSuccessful()) {
            owner.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    owner.authReady = task.isSuccessful();

                }
            });
        }
    }

}
