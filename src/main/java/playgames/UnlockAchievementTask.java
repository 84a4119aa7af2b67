/*
 * A Runnable that unlocks one achievement only while the manager is signed in, and otherwise does
 * nothing; failures go to AchievementFailureListener, which may restart sign-in.
 */
package playgames;

public final class UnlockAchievementTask implements Runnable {
    public final PlayGamesManager owner;

    public final String achievementId;

    public UnlockAchievementTask(PlayGamesManager owner, String achievementId) {
        this.owner = owner;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        if (owner.signedIn) {
            // Unlock achievement
            owner.achievementsClient.unlockImmediate(achievementId)
                    .addOnFailureListener(new AchievementFailureListener(owner));
        }
    }
}
