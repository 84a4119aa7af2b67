/*
 * A Runnable that increments one achievement by a fixed amount, but only while the manager is
 * signed in; failures go to AchievementFailureListener, which may restart sign-in.
 */
package playgames;

public final class IncrementAchievementTask implements Runnable {
    public final PlayGamesManager owner;

    public final String achievementId;
    public final int incrementAmount;

    public IncrementAchievementTask(PlayGamesManager owner, String achievementId, int incrementAmount) {
        this.owner = owner;
        this.achievementId = achievementId;
        this.incrementAmount = incrementAmount;
    }

    @Override
    public void run() {
        // When not signed in, the increment is dropped rather than queued.
        if (owner.signedIn) {
            // Increment achievement by specified amount
            owner.achievementsClient.incrementImmediate(achievementId, incrementAmount)
                    .addOnFailureListener(new AchievementFailureListener(owner));
        }
    }
}
