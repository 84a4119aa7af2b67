/*
 * Turns any failure of a score request into result 0 with an empty score, passed to deliverScores.
 */
package playgames;

import com.google.android.gms.tasks.OnFailureListener;

public final class ScoreListFailureListener implements OnFailureListener {
    public ScoreListFailureListener(PlayGamesManager manager) {}

    @Override
    public void onFailure(Exception e) {
        String exceptionMessage = e.getMessage();

        PlayGamesManager.deliverScores(0,"");
    }
}
