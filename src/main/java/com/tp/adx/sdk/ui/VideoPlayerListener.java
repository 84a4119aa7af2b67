/*
 * Receives playback events from the media view and drives the shared InnerActivity's progress
 * widget, VAST progress tracking, impression reporting, reward flag and skip button. Start picks
 * the widget by progressStyle (1 countdown text, 2 second-style bar, anything else default bar)
 * and either reports the impression at once or schedules the first VisibilityCheckTask. Progress
 * updates refresh that widget and unlock reward and skip, and completion or failure switches to
 * the end view.
 */
package com.tp.adx.sdk.ui;

import adsupport.ActivityCallback;
import adsupport.ImpressionReporter;
import adsupport.MainThreadEndTask;
import adsupport.MainThreadImpressionTask;
import adsupport.VastTrackerManager;

import android.view.View;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastVideoConfig;

public final class VideoPlayerListener implements TPInnerMediaView.OnPlayerListener {
    final InnerActivity activity;

    public VideoPlayerListener(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoPlayStart() {
        if (activity.adListener != null) {
            activity.adListener.onVideoStart();
        }

        if (activity.vastVideoConfig != null) {
            VastTrackerManager.getInstance().trackProgress(0, activity.vastVideoConfig);
        }

        if (activity.progressStyle == 1) {
            activity.countdownTextView.setVisibility(View.VISIBLE);
            activity.countdownLayout.setVisibility(View.VISIBLE);
        } else {
            final ActivityCallback callback = new ActivityCallback(activity);
            if (activity.progressStyle == 2) {
                activity.styleTwoProgressView.startProgress(activity.progressDuration, callback);
                activity.styleTwoProgressView.setVisibility(View.VISIBLE);
            } else {
                activity.defaultProgressView.startProgress(activity.progressDuration, callback);
                activity.defaultProgressView.setVisibility(View.VISIBLE);
            }
        }

        // With the default impression setting, the impression is tracked, reported and signalled
        // at once. Otherwise counting starts one second later through VisibilityCheckTask, which
        // repeats these same steps when the valid count is reached.
        if (InnerImpressionUtils.isDefaultImpressionSetting(activity.impressionInfo)) {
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
            InnerLog.v("InnerSDK", "checkVisible:");
            final VisibilityCheckTask task = new VisibilityCheckTask(activity);

            // Posting and recording happen under the activity's monitor, the same lock
            // VisibilityCheckTask takes when it reposts itself, so both writers to
            // visibleCheckTasks hold one lock.
            synchronized (activity) {
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(task, 1000);
                activity.visibleCheckTasks.add(task);
            }
        }
    }

    @Override
    public void onVideoPlayCompletion() {
        // Finishing playback grants the reward only for showType 1.
        if (!activity.isRewarded) {
            if (activity.showType == 1) {
                activity.isRewarded = true;
            }
        }
        if (activity.progressStyle == 1) {
            activity.countdownTextView.setVisibility(View.GONE);
            activity.countdownLayout.setVisibility(View.GONE);
        } else if (activity.progressStyle == 2) {
            activity.styleTwoProgressView.setVisibility(View.GONE);
        } else {
            activity.defaultProgressView.setVisibility(View.GONE);
        }
        activity.eventMessage.sendShowEndAd(1);
        activity.showEndView();
        if (activity.adListener != null) {
            activity.adListener.onVideoEnd();
        }

        if (activity.vastVideoConfig != null) {
            VastTrackerManager.getInstance().trackProgress(100, activity.vastVideoConfig);
        }
        // The media view is released only after the end view is shown and listeners and trackers
        // have been told the video ended.
        if (activity.mediaView != null) {
            activity.mediaView.release();
        }
    }

    @Override
    public void onVideoMute() {

    }

    @Override
    public void onVideoNoMute() {

    }

    @Override
    public void onVideoPlayProgress(int time) {
        if (activity.vastVideoConfig != null) {
            VastTrackerManager.getInstance().trackProgress(time, activity.vastVideoConfig);
        }
    }

    @Override
    public void onVideoShowFailed() {
        // Failure reports code 405 and still switches to the end view, as completion does.
        activity.notifyShowFailed("405");
        activity.showEndView();
    }

    @Override
    public void onVideoUpdateProgress(int currentMs, int totalMs) {
        // videoPlayTime is the remaining time in seconds, not the elapsed time: with totalMs 15000
        // and currentMs 4000 it is (15000 - 4000) / 1000 = 11.0.
        double videoPlayTime = 0;

        try {
            Integer currentSecond = new Integer(currentMs);
            Integer maxSecond = new Integer(totalMs);

            int duration = maxSecond - currentSecond;

            Double playTime = new Double(duration / 1000d);
            videoPlayTime = playTime;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This is posted on every update; CoverImageLoadTask ignores later posts once the conduct
        // view is visible.
        if (totalMs > 1000) {
            InnerTaskManager.getInstance().runOnMainThread(new CoverImageLoadTask(this));
        }

        InnerLog.d("videoPlayTime = " + videoPlayTime);

        if (videoPlayTime > 0) {
            try {
                if (activity.progressStyle == 1) {
                    double countdownTime = 0;

                    try {
                        Integer currentSecond = new Integer(currentMs);
                        Integer maxSecond = new Integer(totalMs);

                        int duration = maxSecond - currentSecond;

                        Double playTime = new Double(duration / 1000d);
                        countdownTime = playTime;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // The countdown truncates and adds one: 11.0 seconds left shows "12s", and 0.4
                    // seconds left shows "1s".
                    activity.countdownTextView.setText(new Double(countdownTime).intValue() + 1 + "s");
                } else {

                    // This is the percent played, truncated: 4000 of 15000 ms gives 26.67, so the
                    // bar is set to 26.
                    Double progressD = new Integer(currentMs).doubleValue() / new Integer(totalMs).doubleValue() * 100;
                    int progress = progressD.intValue();
                    InnerLog.d("progressD = " + progressD + " progress = " + progress + " progress = " + currentMs + " maxlength = " + totalMs);

                    if (activity.progressStyle == 2) {
                        activity.styleTwoProgressView.setProgress(progress);
                    } else {
                        activity.defaultProgressView.setProgress(progress);
                    }

                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

            // showType 1 uses rewardSkipTime as the skip threshold in seconds, and other types use
            // skipTime.
            int skip = activity.showType == 1 ? activity.rewardSkipTime : activity.skipTime;
            // Skip and reward only proceed when the media view's duration in whole seconds exceeds
            // the threshold; with skip 5, a 5999 ms video gives 5 and is excluded.
            if ((activity.mediaView.getDuration() / 1000) > skip) {

                if (activity.showType == 1) {
                    int currentTime = currentMs / 1000;
                    // The reward is granted once more than 30 whole seconds have played; for
                    // example, currentMs 31000 gives 31.
                    if (currentTime > 30) {
                        if (!activity.isRewarded) {
                            activity.isRewarded = true;
                        }
                    }

                }
                // totalMs / 1000 minus the remaining time is the elapsed time: 15 - 11.0 = 4.0, so
                // with skip 3 the skip view appears unless hideSkip is set.
                if (totalMs / 1000 - videoPlayTime > skip) {
                    if (!activity.hideSkip)
                        activity.skipView.setVisibility(View.VISIBLE);
                }

            }

        } else {
            // No time remaining means the position has reached the total, and showType 1 is
            // rewarded even if the 30-second rule never applied.
            if (!activity.isRewarded) {
                if (activity.showType == 1) {
                    activity.isRewarded = true;
                }
            }
        }
    }
}
