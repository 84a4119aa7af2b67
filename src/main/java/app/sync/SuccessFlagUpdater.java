package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Same as SuccessFlagListener for tasks that return a String; the value is ignored.
 */
public final class SuccessFlagUpdater implements OnCompleteListener<String> {

    public final f_2 owner;

    public SuccessFlagUpdater(f_2 host) {
        owner = host;
    }

    @Override
    public final void onComplete(Task<String> task) {
        owner.OooO0oo = task.isSuccessful();
    }

}
