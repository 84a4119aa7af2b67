/*
 * Stand-in for Play Games v2's LeaderboardsClient: keeps the player's best score per leaderboard on this device,
 * and loads answer from those scores.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LeaderboardsClient {
    static final Map<String, Long> scores = new ConcurrentHashMap<>();

    LeaderboardsClient() {
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        if (PlayGames.player != null) {
            scores.merge(leaderboardId, score, Math::max);
        }
        return PlayGames.forPlayer(new ScoreSubmissionData());
    }

    /**
     * Play Games lists the leaderboard's top players, but this stub returns only the signed-in
     * player's stored score; span, collection and forceReload are ignored.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int collection,
            int maxResults, boolean forceReload) {
        List<LeaderboardScore> list = new ArrayList<>();
        LeaderboardScore own = ownScore(leaderboardId);
        if (own != null && maxResults > 0) {
            list.add(own);
        }
        return PlayGames.forPlayer(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(list))));
    }

    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int collection, int maxResults, boolean forceReload) {
        return loadTopScores(leaderboardId, span, collection, maxResults, forceReload);
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span,
            int collection) {
        return PlayGames.forPlayer(new AnnotatedData<>(ownScore(leaderboardId)));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return PlayGames.forPlayer(new Intent());
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return PlayGames.forPlayer(new Intent());
    }

    private static LeaderboardScore ownScore(String leaderboardId) {
        Player player = PlayGames.player;
        Long score = scores.get(leaderboardId);
        // This stub always ranks the player first, whatever their real standing.
        return player == null || score == null ? null : new LeaderboardScore(1, score, player.getDisplayName());
    }

    public static final class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public void release() {
        }
    }
}
