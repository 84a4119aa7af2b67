/* Stand-in for Play Games v2's AchievementsClient: keeps the player's achievement steps on this device. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AchievementsClient {
    /** Achievement id to steps done; an unlocked achievement counts as Integer.MAX_VALUE. */
    static final Map<String, Integer> steps = new ConcurrentHashMap<>();

    AchievementsClient() {
    }

    public void unlock(String id) {
        if (PlayGames.player != null) {
            steps.put(id, Integer.MAX_VALUE);
        }
    }

    public void increment(String id, int numSteps) {
        if (PlayGames.player != null) {
            steps.merge(id, numSteps, (a, b) -> a == Integer.MAX_VALUE ? a : a + b);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGames.forPlayer(new Intent());
    }
}
