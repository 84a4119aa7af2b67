/* Stand-in for Play Games v2's GamesSignInClient: sign-in makes up the player (see PlayGames). */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.player != null));
    }

    public Task<AuthenticationResult> signIn() {
        PlayGames.signIn();
        // Always succeeds here; a real sign-in can fail.
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
