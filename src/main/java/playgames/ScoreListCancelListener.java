/*
 * When the request is cancelled, sends result 0 and an empty score through deliverScores.
 */
package playgames;

import com.google.android.gms.tasks.OnCanceledListener;

public final class ScoreListCancelListener implements OnCanceledListener {
    public ScoreListCancelListener(PlayGamesManager manager) {}

    @Override
    public void onCanceled() {
        PlayGamesManager.deliverScores(0,"");
    }
}
