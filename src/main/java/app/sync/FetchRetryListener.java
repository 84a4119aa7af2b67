package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles a fetch for one key, retrying once through a second request if the first fails.
 */
public final class FetchRetryListener implements OnCompleteListener {

    public final f_2 manager;
    public final String fetchKey;

    public FetchRetryListener(f_2 manager, String key) {
        this.manager = manager;
        this.fetchKey = key;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        manager.OooO0oo = task.isSuccessful();
        if (manager.OooO0oo) {
            this.manager.OooO(fetchKey);
        } else {
            // Second request made only after the first fails; its result decides between using the
            // key and the empty-key fallback.
            this.manager.OooO0o.j().addOnCompleteListener(new OnCompleteListener() {

                @Override
                public void onComplete(@NonNull Task task) {
                    manager.OooO0oo = task.isSuccessful();

                    if (manager.OooO0oo) {
                        manager.OooO(fetchKey);
                    } else {
                        // An empty key is passed after both attempts fail.
                        manager.OooO0O0("");
                    }
                }
            });
        }
    }
}
