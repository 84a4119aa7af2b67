/*
 * Listener attached to each task of a ThrottleScheduler. On a successful load it stores the task's
 * payload in every handler's adObject, sets that handler's cooldownCount to 1, and then clears the
 * payload. A failed load goes back to the scheduler's deferTask for a back-off retry. All other
 * events are ignored.
 */
package app.scheduler;

import loader.Task2;

import java.util.Iterator;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAd;
import ad.manager.BaseAdInstance;

public final class ThrottleCallback implements AdListener2 {
    public ThrottleCallback(ThrottleScheduler scheduler, Task2 task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override public final void onAdCompleted(BaseAdInstance ad) { }
    @Override public final void onAdShown(BaseAdInstance ad) { }

    @Override public final void onAdLoaded(BaseAdInstance ad) {
        final Object payload = task.payload;
        for (Iterator iter = scheduler.handlers.iterator(); iter.hasNext();) {
            final BaseAd baseAd = (BaseAd) iter.next();
            baseAd.adObject = payload;
            // ThrottleWatcher acts only on cooldownCount 3, so setting it to 1 here does not by
            // itself cause every task to reload.
            baseAd.cooldownCount = 1;
        }
        task.payload = null;
    }

    @Override public final void onAdReset(BaseAdInstance ad) { }

    @Override public final void onAdLoadFailed(String msg, AdError2 err) {
        scheduler.deferTask(task);
    }

    @Override public final void onAdShowFailed(BaseAdInstance adInstance, AdError2 err) { }
    @Override public final void onAdClicked(BaseAdInstance ad) { }
    @Override public final void onAdPlaying(BaseAdInstance ad) { }

    public final ThrottleScheduler scheduler;
    public final Task2 task;
}
