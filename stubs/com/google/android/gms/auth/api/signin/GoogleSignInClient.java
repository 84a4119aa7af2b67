/* Stand-in for Google Sign-In's client (play-services-auth): signing out ends the Play Games stand-in's player. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        PlayGames.signOut();
        return Tasks.forResult(null);
    }
}
