/*
 * Completion callback for a sign-in task. It stores the task's success in owner.authReady and,
 * only when that is true, calls owner.writeFiDbMap with the stored version, name and
 * f_2.buildFiUserKey().
 */
package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class CacheWriteCompleteListener implements OnCompleteListener<AuthResult> {

    public final f_2 owner;
    public final String name;
    public final int version;

    public CacheWriteCompleteListener(f_2 parent, String name, int version) {
        owner = parent;
        this.name = name;
        this.version = version;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        owner.authReady = task.isSuccessful();
        // Reads the field just written, so a failed task leads to no write.
        if (owner.authReady)
            owner.writeFiDbMap(version, name, f_2.buildFiUserKey());
    }

}
