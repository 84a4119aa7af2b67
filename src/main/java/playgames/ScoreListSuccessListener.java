/*
 * Builds a JSON array with one object per leaderboard entry, holding score, name and rank. It
 * delivers the array with result 1, or result 0 and an empty string if reading the scores throws.
 */
package playgames;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreListSuccessListener implements OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>> {
    public ScoreListSuccessListener(PlayGamesManager manager, String leaderboardId) {}

    @Override
    public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) {
        try {
            JSONArray jsonArray = new JSONArray();
            // With zero entries, the delivered text is "[]", still with result 1.
            int count = leaderboardScoresAnnotatedData.get().getScores().getCount();
            for (int i=0;i<count;i++) {
                JSONObject jsonObject = new JSONObject();
                long rank = leaderboardScoresAnnotatedData.get().getScores().get(i).getRank();
                long scoreValue =leaderboardScoresAnnotatedData.get().getScores().get(i).getRawScore();
                String name =  leaderboardScoresAnnotatedData.get().getScores().get(i).getScoreHolderDisplayName();

                // If a put throws, this entry is left out of the array and the rest are still
                // added.
                try {
                    jsonObject.put("score", scoreValue);
                    jsonObject.put("name", name);
                    jsonObject.put("rank", rank);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Delivery happens before release, so the string no longer depends on the score
            // buffer.
            PlayGamesManager.deliverScores(1,jsonArray.toString());

            leaderboardScoresAnnotatedData.get().release();
        } catch (Exception e) {
            PlayGamesManager.deliverScores(0,"");
        }

    }
}
