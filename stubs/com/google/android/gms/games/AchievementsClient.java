/* Stand-in for Play Games v2's AchievementsClient: keeps the player's achievement steps on this device. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AchievementsClient {
    /** Achievement id to steps done; an unlocked achievement counts as Integer.MAX_VALUE. */
    public static final Map<String, Integer> steps = new ConcurrentHashMap<>();

    AchievementsClient() {
    }

    public Task<Void> unlockImmediate(String id) {
        if (PlayGames.player != null) {
            steps.put(id, Integer.MAX_VALUE);
        }
        return PlayGames.forPlayer(null);
    }

    /** Answers whether the achievement is unlocked. */
    public Task<Boolean> incrementImmediate(String id, int numSteps) {
        if (PlayGames.player != null) {
            // Unlocks only at Integer.MAX_VALUE steps; the service unlocks at the achievement's
            // step total.
            steps.merge(id, numSteps, (a, b) -> a == Integer.MAX_VALUE ? a : a + b);
        }
        return PlayGames.forPlayer(Integer.valueOf(Integer.MAX_VALUE).equals(steps.get(id)));
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGames.forPlayer(new Intent());
    }
}
