/*
 * Stand-in for the Facebook SDK's login (com.facebook.login), a sign-in service not served here: a login makes
 * up a user id and token and answers the registered callback on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Random;
import java.util.UUID;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Unlike the Facebook SDK, which opens a login screen and answers through the CallbackManager,
     * this stub shows nothing, reuses any current token and never answers cancel or error.
     */
    private void logIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            String userId = String.valueOf(1000000000000000L + (new Random().nextLong() & 0xffffffffffffL));
            token = new AccessToken(UUID.randomUUID().toString(), userId);
            AccessToken.setCurrentAccessToken(token);
        }
        FacebookCallback<LoginResult> target = callback;
        LoginResult result = new LoginResult(token);
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
        }
    }
}
