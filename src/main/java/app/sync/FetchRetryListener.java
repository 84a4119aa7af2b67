/*
 * Records the completed task's success in manager.authReady and fetches scores for the stored key.
 * If it failed, one anonymous sign-in is started and the fetch runs once that succeeds.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FetchRetryListener implements OnCompleteListener {

    public final f_2 manager;
    public final String fetchKey;

    public FetchRetryListener(f_2 manager, String key) {
        this.manager = manager;
        this.fetchKey = key;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        manager.authReady = task.isSuccessful();
        if (manager.authReady) {
            this.manager.fetchScores(fetchKey);
        } else {
            this.manager.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                @Override
                public void onComplete(@NonNull Task task) {
                    manager.authReady = task.isSuccessful();

                    if (manager.authReady) {
                        manager.fetchScores(fetchKey);
                    } else {
                        // Reached only when both the original task and the anonymous sign-in
                        // failed; the empty string matches FetchListener's report.
                        manager.reportGetScoresFailed("");
                    }
                }
            });
        }
    }
}
