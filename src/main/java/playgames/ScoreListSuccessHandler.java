/*
 * Converts a page of leaderboard scores into a JSON array of objects holding score, name and rank,
 * then hands the array text to deliverScores with result 1. Any exception thrown while reading the
 * scores replaces that outcome with result 0 and an empty string.
 */
package playgames;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreListSuccessHandler implements OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>> {

    public ScoreListSuccessHandler(PlayGamesManager manager, String leaderboardId) {}

    @Override
    public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) {
        try {
            JSONArray scoreArray = new JSONArray();
            // The count bounds the loop; when there are no entries, the callback gets result 1
            // with "[]".
            int scoreCount = leaderboardScoresAnnotatedData.get().getScores().getCount();
            for (int index = 0; index < scoreCount; index++) {
                JSONObject scoreEntry = new JSONObject();
                long scoreRank = leaderboardScoresAnnotatedData.get().getScores().get(index).getRank();
                long rawScore = leaderboardScoresAnnotatedData.get().getScores().get(index).getRawScore();
                String displayName = leaderboardScoresAnnotatedData.get().getScores().get(index).getScoreHolderDisplayName();

                // A failing put keeps only that entry out of the array, and the loop goes on with
                // the next index.
                try {
                    // For example, rank 1, raw score 1200 and name P1 give an object with score
                    // 1200, name P1 and rank 1.
                    scoreEntry.put("score", rawScore);
                    scoreEntry.put("name", displayName);
                    scoreEntry.put("rank", scoreRank);
                    scoreArray.put(scoreEntry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Successfully processed the score list, notify about success
            PlayGamesManager.deliverScores(1, scoreArray.toString());

            // Reached only after delivery, so the JSON string has already been built from the
            // buffer by then.
            leaderboardScoresAnnotatedData.get().release();
        } catch (Exception e) {
            // Error processing the score list, notify about failure
            PlayGamesManager.deliverScores(0, "");
        }
    }
}
