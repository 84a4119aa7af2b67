/*
 * Listener attached to each task of a DeferredScheduler. A successful load hands the task's
 * payload to every handler as its ad response. A failed load sends the task back to the scheduler
 * for a delayed retry. All other events are ignored.
 */
package app.scheduler;

import loader.Task2;

import java.util.Iterator;

import ads.banner.AdUnit;

import ad.manager.AdError2;
import ad.manager.BaseAdInstance;
import ad.manager.AdListener2;

public final class PauseCallback implements AdListener2 {
    public PauseCallback(DeferredScheduler scheduler, Task2 task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override public final void onAdCompleted(BaseAdInstance ad) { }
    @Override public final void onAdShown(BaseAdInstance ad) { }

    @Override public final void onAdLoaded(BaseAdInstance ad) {
        final Object payload = task.payload;
        for (Iterator iter = scheduler.handlers.iterator(); iter.hasNext();) {
            ((AdUnit) iter.next()).setAdResponse(payload);
        }
        // The payload is cleared after delivery, so a later onAdLoaded for the same task passes
        // null to the handlers unless the payload has been set again first.
        task.payload = null;
    }

    @Override public final void onAdReset(BaseAdInstance ad) { }

    @Override public final void onAdLoadFailed(String msg, AdError2 err) {
        scheduler.deferTask(task);
    }

    @Override public final void onAdShowFailed(BaseAdInstance adInstance, AdError2 err) { }
    @Override public final void onAdClicked(BaseAdInstance ad) { }
    @Override public final void onAdPlaying(BaseAdInstance ad) { }

    public final DeferredScheduler scheduler;
    public final Task2 task;
}
