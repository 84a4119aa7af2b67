package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CacheWriteCompleteListener implements OnCompleteListener<Void> {

    public final f_2 owner;
    public final String name;
    public final int version;

    public CacheWriteCompleteListener(f_2 parent, String name, int version) {
        owner = parent;
        this.name = name;
        this.version = version;
    }

    /**
     * The version is passed on only after a successful write.
     */
    @Override
    public final void onComplete(Task<Void> task) {
        owner.OooO0oo = task.isSuccessful();
        if (owner.OooO0oo)
            owner.OooO0Oo(version, name, f_2.OooO0o());
    }

}
