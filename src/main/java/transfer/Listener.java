/*
 * Per-unit event listener installed by SequentialBatch.startAll. Each event goes first to the
 * batch's listener and then to the delegate, skipping either one when it is null. A load marks the
 * unit as loaded in the batch's state map and lets the batch pick the next unit to show. A load
 * failure, except for codes 111 and 112, schedules the same unit to load again after a delay.
 */
package transfer;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;

import ads.banner.AdUnit;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

public final class Listener
        implements AdListener2 {
    /**
     * Batch whose states map and dispatchNext this listener drives, and whose listener and
     * readTimeout it reads.
     */
    public final SequentialBatch batch;
    public final AdUnit adUnit;
    /**
     * Caller's listener passed to SequentialBatch.load; it may be null.
     */
    public final AdListener2 delegate;

    public Listener(SequentialBatch batch, AdListener2 delegate, AdUnit adUnit) {
        this.batch = batch;
        this.delegate = delegate;
        this.adUnit = adUnit;
    }

    public final void scheduleResume(final AdUnit adUnit) {
        // When a_2.ccANLa(1) is false, no reload is scheduled. Otherwise the delay is 64000 when
        // c_2.iNCn() returns zero or less, and the batch's readTimeout (15_000 unless changed)
        // otherwise. The reload is loadDelayed on the same unit, whose success comes back through
        // onAdLoaded.
        if (a_2.ccANLa(1)) {
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            Runnable runnable = new Runnable() {
                public final void run() {
                    adUnit.loadDelayed();
                }
            };
            int mode = c_2.iNCn();
            SequentialBatch sequentialBatch = this.batch;
            long delay;
            if (mode <= 0) {
                delay = 64000;
            } else {
                delay = sequentialBatch.readTimeout;
            }
            taskScheduler.schedule(runnable, delay);
        }
    }

    @Override
    public final void onAdCompleted(BaseAdInstance baseAdInstance) {
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdCompleted(baseAdInstance);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdCompleted(baseAdInstance);
        }
    }

    @Override
    public final void onAdLoaded(BaseAdInstance baseAdInstance) {
        // The cast assumes the loaded instance is the AdUnit used as a key in tasks and states.
        // State 0 marks it as loaded and waiting, and dispatchNext runs before any listener hears
        // of the load, so the batch may already have asked it to show.
        this.batch.states.put((AdUnit) baseAdInstance, 0);
        this.batch.dispatchNext();
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdLoaded(baseAdInstance);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdLoaded(baseAdInstance);
        }
    }

    @Override
    public final void onAdLoadFailed(String string, AdError2 adError2) {
        // Codes 111 and 112 get no retry. Any other code posts scheduleResume to a worker thread
        // for this listener's own unit, since the failure callback carries no instance.
        int code = adError2.code;
        if (111 != code && 112 != code) {
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            taskScheduler.postToWorkerThread(() -> scheduleResume(this.adUnit), 0);
        }
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdLoadFailed(string, adError2);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdLoadFailed(string, adError2);
        }
    }

    @Override
    public final void onAdShowFailed(BaseAdInstance baseAdInstance, AdError2 adError2) {
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdShowFailed(baseAdInstance, adError2);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdShowFailed(baseAdInstance, adError2);
        }
    }

    @Override
    public final void onAdReset(BaseAdInstance baseAdInstance) {
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdReset(baseAdInstance);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdReset(baseAdInstance);
        }
    }

    @Override
    public final void onAdShown(BaseAdInstance baseAdInstance) {
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdShown(baseAdInstance);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdShown(baseAdInstance);
        }
    }

    @Override
    public final void onAdClicked(BaseAdInstance baseAdInstance) {
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdClicked(baseAdInstance);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdClicked(baseAdInstance);
        }
    }

    @Override
    public final void onAdPlaying(BaseAdInstance baseAdInstance) {
        AdListener2 adListener2 = this.batch.listener;
        if (adListener2 != null) {
            adListener2.onAdPlaying(baseAdInstance);
        }
        AdListener2 delegateListener = this.delegate;
        if (delegateListener != null) {
            delegateListener.onAdPlaying(baseAdInstance);
        }
    }
}
