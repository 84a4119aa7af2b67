package app.sync;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After the Facebook sign-in for a score: writes the score once signed in; when the sign-in failed it signs in
 * anonymously once and writes on success. Failure reports nothing.
 */
public final class SubmitScoreFbAuthListener implements OnCompleteListener {

    public final f_2 owner;
    public final String table;
    public final int score;

    public SubmitScoreFbAuthListener(f_2 owner, String table, int score) {
        this.owner = owner;
        this.table = table;
        this.score = score;
    }

    @Override
    public void onComplete(Task task) {
        // authReady takes the outcome either way, so a failed sign-in leaves it false before the
        // anonymous try.
        owner.authReady = task.isSuccessful();
        if (owner.authReady) {
            owner.writeFiDbMap(score, table, f_2.buildFiUserKey());
        } else {
            // The anonymous sign-in's own listener does the write; nothing here tries again after
            // it.
            owner.auth.signInAnonymously().addOnCompleteListener(new DownloadTypedCompleteListener(owner, table, score));
        }
    }
}
