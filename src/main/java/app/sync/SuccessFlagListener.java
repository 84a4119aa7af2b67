package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Sets owner.OooO0oo from the task's success only.
 */
public final class SuccessFlagListener implements OnCompleteListener<Void> {

    public final f_2 owner;

    public SuccessFlagListener(f_2 firebaseState) {
        owner = firebaseState;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        owner.OooO0oo = task.isSuccessful();
    }

}
