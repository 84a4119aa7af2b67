/*
 * Stores the completed task's success in manager.authReady and fetches user scores for the two
 * stored keys. On failure it first tries one anonymous sign-in and fetches after that succeeds,
 * and reports a score failure only when the sign-in fails too.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigPairRetryListener implements OnCompleteListener {

    public final f_2 manager;
    public final String firstKey;
    public final String secondKey;

    public ConfigPairRetryListener(f_2 manager, String key1, String key2) {
        this.manager = manager;
        this.firstKey = key1;
        this.secondKey = key2;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        this.manager.authReady = task.isSuccessful();
        if (manager.authReady) {
            this.manager.fetchUserScores(firstKey, secondKey);
        } else {
            this.manager.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                @Override
                public void onComplete(@NonNull Task task) {
                    manager.authReady = task.isSuccessful();

                    if (manager.authReady) {
                        manager.fetchUserScores(firstKey, secondKey);
                    } else {
                        // FetchListener and FetchRetryListener pass an empty string to this
                        // report, but here secondKey is passed.
                        manager.reportGetScoresFailed(secondKey);
                    }
                }
            });
        }
    }
}
