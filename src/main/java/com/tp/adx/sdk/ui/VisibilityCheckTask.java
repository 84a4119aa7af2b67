/*
 * Posted to the InnerTaskManager thread handler, first by VideoPlayerListener and then by itself,
 * as one step of the delayed impression check. Each unpaused step adds one to visibleCount and
 * either finishes with the impression reporting steps or hands over to activity.checkVisible() for
 * the next step.
 */
package com.tp.adx.sdk.ui;

import adsupport.ImpressionReporter;
import adsupport.MainThreadEndTask;
import adsupport.MainThreadImpressionTask;
import adsupport.VastTrackerManager;

import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastVideoConfig;

/**
 * Repeated impression visibility check. <br/>
 * While not paused, each run counts once and reports the impression when the valid count is reached,
 * otherwise the next check is started. <br/>
 * While paused, the task reposts itself after one second. <br/>
 */

public final class VisibilityCheckTask implements Runnable {
    private final InnerActivity activity;

    public VisibilityCheckTask(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Once isShowing is false the chain stops: nothing is counted and no further task is
        // posted.
        if (activity.isShowing) {

            if (!activity.isPaused) {
                activity.visibleCount++;
                new StringBuilder("valid count  = ").append(InnerImpressionUtils.getValidCount(activity.impressionInfo));
                // For example, if visibleCount starts at 0 and the valid count is 2, the first
                // step leaves 1 and continues, and the second reaches 2 and reports.
                if (activity.visibleCount >= InnerImpressionUtils.getValidCount(activity.impressionInfo)) {

                    VastTrackerManager.getInstance();
                    final VastVideoConfig videoConfig = activity.vastVideoConfig;
                    VastTrackerManager.trackImpression(videoConfig);
                    ImpressionReporter.reportImpression(activity.adInfo, activity.eventMessage, VastManager.getVastNetworkMediaUrl(activity.vastVideoConfig));
                    if (activity.adListener != null) {
                        activity.adListener.onAdImpression();
                    }

                    InnerTaskManager.getInstance().runOnMainThread(new MainThreadImpressionTask(activity));
                    InnerTaskManager.getInstance().runOnMainThread(new MainThreadEndTask(activity));
                } else {
                    activity.checkVisible();
                }
            } else {
                InnerLog.v("InnerSDK", "checkVisible:");
                final VisibilityCheckTask task = new VisibilityCheckTask(activity);

                // The repost is recorded in visibleCheckTasks under the activity's lock, the same
                // way VideoPlayerListener records the first task.
                synchronized (activity) {
                    InnerTaskManager.getInstance().getThreadHandler().postDelayed(task, 1000);
                    activity.visibleCheckTasks.add(task);
                }
            }

        }
    }
}
