/*
 * Posted to the main thread by VideoPlayerListener on each progress update of a video longer than
 * one second, it reveals the activity's conduct view and starts loading its image. It acts only
 * while that view is still GONE, so later posts do nothing once it is shown.
 */
package com.tp.adx.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.ui.views.InnerConductView;

/**
 * Shows the conduct view and loads its image when it is enabled and still hidden.
 */
public final class CoverImageLoadTask implements Runnable {
    final VideoPlayerListener listener;

    public CoverImageLoadTask(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.activity.showConduct && !TextUtils.isEmpty(listener.activity.conductImageUrl) && listener.activity.conductView.getVisibility() == View.GONE) {
            listener.activity.conductView.setVisibility(View.VISIBLE);
            InnerConductView view = listener.activity.conductView;
            String imageUrl = listener.activity.conductImageUrl;
            // The callback is attached before the image load starts.
            view.loadCallback = new ConductImageLoadCallback(this);
            InnerImageLoader.getInstance().loadImage(view.imageView, imageUrl);
        }
    }
}
