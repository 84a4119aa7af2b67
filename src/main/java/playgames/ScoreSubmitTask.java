package playgames;

public final class ScoreSubmitTask implements Runnable {
    public final PlayGamesManager owner;

    public final String leaderboardId;
    public final int score;

    public ScoreSubmitTask(PlayGamesManager owner, String leaderboardId, int score) {
        this.owner = owner;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void run() {
        // Skipped when not signed in, so the score is dropped, not queued. A failure that asks for
        // sign-in starts it again.
        if (owner.signedIn) {
            // Submit score to leaderboard
            owner.leaderboardsClient.submitScoreImmediate(leaderboardId, score)
                    .addOnFailureListener(new SubmitScoreFailureListener(owner));
        }
    }
}
