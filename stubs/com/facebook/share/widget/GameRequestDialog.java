/*
 * Stand-in for the Facebook SDK's game request (invite) dialog (com.facebook.share.widget): a request by a
 * signed-in user answers success with a made-up request id on the main thread, otherwise an error.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.UUID;

public final class GameRequestDialog {
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    /**
     * Content is ignored and no dialog opens, unlike the SDK's recipient picker.
     */
    public void show(GameRequestContent content) {
        FacebookCallback<Result> target = callback;
        if (target == null) {
            return;
        }
        boolean signedIn = AccessToken.getCurrentAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn) {
                target.onSuccess(new Result(UUID.randomUUID().toString()));
            } else {
                target.onError(new FacebookException("not logged in"));
            }
        });
    }

    public static final class Result {
        private final String requestId;

        public Result(String requestId) {
            this.requestId = requestId;
        }
    }
}
