package playgames;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Each failure is reported as result 0 with an empty string. The error message stays here.
 */
public final class ScoreListFailureNotifier implements OnFailureListener {

    public ScoreListFailureNotifier(PlayGamesManager manager) {}

    @Override
    public void onFailure(Exception exceptionDetails) {
        String errorMessage = exceptionDetails.getMessage();
        // Error occurred while fetching the score, notify about failure
        PlayGamesManager.deliverScores(0, "");
    }
}
