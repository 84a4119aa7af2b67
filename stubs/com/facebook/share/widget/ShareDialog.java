/*
 * Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget), whose server can't be had here: a
 * share by a signed-in user answers success with a made-up post id on the main thread, otherwise an error.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public final class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Content is ignored and no dialog opens; the SDK shows its share dialog.
     */
    public void show(ShareLinkContent content) {
        FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        boolean signedIn = AccessToken.getCurrentAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn) {
                target.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            } else {
                target.onError(new FacebookException("not logged in"));
            }
        });
    }
}
