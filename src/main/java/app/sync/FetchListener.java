/*
 * Copies the completed task's success into manager.authReady, then fetches scores for the stored
 * key, or reports a score failure with an empty string when the task failed; there is no sign-in
 * retry.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FetchListener implements OnCompleteListener {

    public final f_2 manager;
    public final String fetchKey;

    public FetchListener(f_2 manager, String key) {
        this.manager = manager;
        this.fetchKey = key;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        this.manager.authReady = task.isSuccessful();
        if (this.manager.authReady) {
            this.manager.fetchScores(fetchKey);
        } else {
            this.manager.reportGetScoresFailed("");
        }
    }
}
