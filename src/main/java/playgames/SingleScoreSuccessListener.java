/*
 * Reports one leaderboard score as a single JSON object holding score, name and rank, delivered
 * through deliverScores with result 1. An exception gives result 0 with an empty string.
 */
package playgames;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class SingleScoreSuccessListener implements OnSuccessListener<AnnotatedData<LeaderboardScore>> {

    public SingleScoreSuccessListener(PlayGamesManager manager, String leaderboardId) {}

    @Override
    public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
        try {
            // An object is built only when both the wrapper and its contents are non-null;
            // otherwise callers get result 1 with an empty string, so an empty score does not mean
            // failure.
            if (leaderboardScoreAnnotatedData != null && leaderboardScoreAnnotatedData.get() != null) {
                JSONObject scoreObject = new JSONObject();
                long scoreRank = leaderboardScoreAnnotatedData.get().getRank();
                long scoreValue = leaderboardScoreAnnotatedData.get().getRawScore();
                String playerName = leaderboardScoreAnnotatedData.get().getScoreHolderDisplayName();

                // If a put throws, the object sent still holds the keys added before it, for
                // example only score.
                try {
                    scoreObject.put("score", scoreValue);
                    scoreObject.put("name", playerName);
                    scoreObject.put("rank", scoreRank);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Successfully retrieved the score, notify about success
                PlayGamesManager.deliverScores(1, scoreObject.toString());
            } else {
                // Score data is null, still notify about success
                PlayGamesManager.deliverScores(1, "");
            }
        } catch (Exception e) {
            // Error occurred during score retrieval
            PlayGamesManager.deliverScores(0, "");
        }
    }
}
