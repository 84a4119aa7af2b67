/*
 * Reveals the close button and its icon once activity.visibleCount has reached the valid count
 * taken from impressionInfo; below that count a run changes nothing and does not reschedule
 * itself.
 */
package com.tp.adx.sdk.ui;

import android.view.View;

import com.tp.common.InnerImpressionUtils;

public final class ImpressionCheckTask implements Runnable {

    private final InnerActivity activity;

    public ImpressionCheckTask(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new StringBuilder("valid count  = ").append(InnerImpressionUtils.getValidCount(activity.impressionInfo));
        if (activity.visibleCount >= InnerImpressionUtils.getValidCount(activity.impressionInfo)) {
            activity.closeView.setVisibility(View.VISIBLE);
            activity.closeIconView.setVisibility(View.VISIBLE);

        }

    }

}
