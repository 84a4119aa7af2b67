/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 * A show plays the ad at once: impression, reward (when a rewarded listener is set), then dismissal.
 */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    /**
     * This stub ignores content controllers, while the SDK plays video through them.
     */
    public void addContentController(InneractiveFullscreenVideoContentController controller) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    /**
     * The activity goes unused and nothing is drawn here, whereas the SDK opens the ad full
     * screen.
     */
    public void show(Activity activity) {
        InneractiveAdSpot shownSpot = spot;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shownSpot == null || !shownSpot.ready) {
                if (eventsListener != null) {
                    eventsListener.onAdEnteredErrorState(shownSpot, new AdDisplayError("ad not ready"));
                }
                return;
            }
            shownSpot.ready = false;
            if (eventsListener != null) {
                eventsListener.onAdImpression(shownSpot, new ImpressionData());
            }
            if (rewardedListener != null) {
                rewardedListener.onAdRewarded(shownSpot);
            }
            if (eventsListener != null) {
                eventsListener.onAdDismissed(shownSpot);
            }
        });
    }
}
