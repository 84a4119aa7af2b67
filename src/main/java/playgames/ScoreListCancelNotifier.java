/*
 * Cancel listener that passes result 0 and an empty score to deliverScores, which posts them to
 * the worker thread.
 */
package playgames;

import com.google.android.gms.tasks.OnCanceledListener;

public final class ScoreListCancelNotifier implements OnCanceledListener {

    public ScoreListCancelNotifier(PlayGamesManager manager) {}

    @Override
    public void onCanceled() {
        // Task was canceled, notify about failure
        PlayGamesManager.deliverScores( 0, "");
    }
}
