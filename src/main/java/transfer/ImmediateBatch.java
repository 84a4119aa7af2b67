/*
 * Loads every ad unit of the batch at once and shows or hides them all together. load wraps each
 * unit's events in a listener that forwards them to the batch's inherited listener and to the
 * caller's callback. It then starts loading and either shows or hides the unit, depending on the
 * sequential flag. start shows all units later through the task scheduler and stop hides them.
 * removeByTag and cancelAll detach units and drop them from the list.
 */
package transfer;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import java.util.ArrayList;
import java.util.Iterator;

import ads.banner.AdUnit;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

public final class ImmediateBatch extends BannerContainer {

    public ImmediateBatch(ArrayList tasks, boolean sequential) {
        super(tasks, sequential);
    }

    @Override
    public final void load(final AdListener2 adListener2) {
        for (AdUnit adUnit : (ArrayList<AdUnit>) this.tasks) {
            if (adUnit != null) {
                // The passed listener must be an a_2.k. A null one passes the cast and then fails
                // on the first loaded, clicked or failed event.
                final a_2.k callback = (a_2.k) adListener2;
                // The wrapper reads ImmediateBatch.this.listener each time an event arrives, not
                // when load runs, so a change to that field after load still takes effect. Loaded,
                // clicked, load-failed and show-failed events also reach callback, while shown,
                // completed, playing and reset events go only to the batch listener.
                adUnit.listener = new AdListener2() {
                    @Override
                    public final void onAdLoaded(BaseAdInstance baseAdInstance) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdLoaded(baseAdInstance);
                        }
                        callback.onAdLoaded(baseAdInstance);
                    }

                    @Override
                    public final void onAdShown(BaseAdInstance baseAdInstance) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdShown(baseAdInstance);
                        }
                    }

                    @Override
                    public final void onAdCompleted(BaseAdInstance baseAdInstance) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdCompleted(baseAdInstance);
                        }
                    }

                    @Override
                    public final void onAdPlaying(BaseAdInstance baseAdInstance) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdPlaying(baseAdInstance);
                        }
                    }

                    @Override
                    public final void onAdClicked(BaseAdInstance baseAdInstance) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdClicked(baseAdInstance);
                        }
                        callback.onAdClicked(baseAdInstance);
                    }

                    @Override
                    public final void onAdReset(BaseAdInstance baseAdInstance) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdReset(baseAdInstance);
                        }
                    }

                    @Override
                    public final void onAdLoadFailed(String str, AdError2 adError2) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdLoadFailed(str, adError2);
                        }
                        callback.onAdLoadFailed(str, adError2);
                    }

                    @Override
                    public final void onAdShowFailed(BaseAdInstance baseAdInstance, AdError2 adError2) {
                        AdListener2 adListener2 = ImmediateBatch.this.listener;
                        if (adListener2 != null) {
                            adListener2.onAdShowFailed(baseAdInstance, adError2);
                        }
                        callback.onAdShowFailed(baseAdInstance, adError2);
                    }
                };
                // Loading starts before visibility is set. With sequential true the unit is
                // resumed and shown right away; otherwise it is paused and hidden until a later
                // start.
                adUnit.loadDelayed();
                if (this.sequential) {
                    adUnit.resumeAd();
                    adUnit.showDelayed();
                } else {
                    adUnit.pauseAd();
                    adUnit.hideDelayed();
                }
            }
        }
    }

    @Override
    public final void stop() {
        // Hides without removing: units stay in tasks, so a later start can show them again.
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            AdUnit adUnit = (AdUnit) it.next();
            adUnit.pauseAd();
            adUnit.hideDelayed();
        }
    }

    @Override
    public final void removeByTag(String str) {
        // Only the first unit whose slotId matches str is removed; with no match, adUnit ends as
        // null and nothing changes.
        AdUnit adUnit;
        Iterator it = this.tasks.iterator();
        while (true) {
            if (it.hasNext()) {
                adUnit = (AdUnit) it.next();
                if (adUnit.slotId.contentEquals(str)) {
                    break;
                }
            } else {
                adUnit = null;
                break;
            }
        }
        // Removal from tasks happens after the loop has stopped using the iterator, because
        // removing during iteration would make the next iterator call throw
        // ConcurrentModificationException.
        if (adUnit != null) {
            adUnit.pauseAd();
            adUnit.removeDelayed();
            this.tasks.remove(adUnit);
        }
    }

    @Override
    public final void cancelAll() {
        // Each unit is paused and removed first, and the list is cleared only after the loop, for
        // the same iterator reason as in removeByTag, which leaves an empty batch.
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            AdUnit adUnit = (AdUnit) it.next();
            adUnit.pauseAd();
            adUnit.removeDelayed();
        }
        this.tasks.clear();
    }

    @Override
    public final void start() {
        // The work is handed to a worker thread, and runStart then schedules the actual showing
        // with zero delay, so start returns before any unit is shown.
        TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
        taskScheduler.postToWorkerThread(this::runStart, 0);
    }

    public final void runStart() {
        // Nothing is shown when a_2.ccANLa(1) returns false. The scheduled runnable resumes and
        // shows every non-null unit that is in tasks when it runs, not when it was scheduled.
        if (a_2.ccANLa(1)) {
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            Runnable runnable = new Runnable() {
                public final void run() {
                    Iterator it = ImmediateBatch.this.tasks.iterator();
                    while (it.hasNext()) {
                        AdUnit adUnit = (AdUnit) it.next();
                        if (adUnit != null) {
                            adUnit.resumeAd();
                            adUnit.showDelayed();
                        }
                    }
                }
            };
            taskScheduler.schedule(runnable, 0);
        }
    }
}
