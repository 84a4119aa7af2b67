/*
 * Failure listener for a score-list request; every exception ends as result 0 with an empty score,
 * passed to deliverScores.
 */
package playgames;

import com.google.android.gms.tasks.OnFailureListener;

public final class ScoreListFailureHandler implements OnFailureListener {

    public ScoreListFailureHandler(PlayGamesManager manager) {}

    @Override
    public void onFailure(Exception e) {
        String exceptionMessage = e.getMessage();
        // Error callback during score list fetch
        PlayGamesManager.deliverScores(0, "");
    }
}
