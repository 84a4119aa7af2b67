/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), which signs in on Google's servers: a sign-in, anonymous
 * or with a Facebook token, makes up a user id; the task completes on the main thread.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new WeakHashMap<>();

    private volatile FirebaseUser currentUser;
    private volatile String languageCode;

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            INSTANCES.put(app, auth);
        }
        return auth;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void useAppLanguage() {
        languageCode = Locale.getDefault().toLanguageTag();
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", "")));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        }
        // The id is a name-based UUID of the token bytes with the dashes removed, so each new
        // token gives a new user, whereas Firebase keeps one user for one Facebook account.
        return signIn(new FirebaseUser(UUID.nameUUIDFromBytes(credential.token.getBytes()).toString().replace("-", "")));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            currentUser = user;
            return () -> user;
        });
    }
}
