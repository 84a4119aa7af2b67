/*
 * Stand-in for Google Play Games Services v2 (com.google.android.gms.games), a sign-in service not served here:
 * one player on this device, whose id the stand-in makes up at sign-in, and the clients that act for them.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class PlayGames {
    /** The signed-in player, or null. */
    static volatile Player player;

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    static Player signIn() {
        if (player == null) {
            // A new id after each sign-out, where the service keeps one per account.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            player = new Player(id, "Player " + id.substring(0, 6));
        }
        return player;
    }

    /** The stand-in's own: signing out of Google (GoogleSignInClient.signOut) ends the player's session. */
    public static void signOut() {
        player = null;
        LeaderboardsClient.scores.clear();
    }

    /** A task for the signed-in player's call, or one failed with "sign-in required". */
    static <T> Task<T> forPlayer(T result) {
        if (player == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(result);
    }
}
