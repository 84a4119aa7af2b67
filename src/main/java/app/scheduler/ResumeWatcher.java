package app.scheduler;

import ads.banner.AdUnit;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

/**
 * Watches the scheduler's own ad and restarts every task once it loads in loadState 3.
 */
public final class ResumeWatcher implements AdListener2 {
    public ResumeWatcher(DeferredScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override public final void onAdCompleted(BaseAdInstance ad) { }
    @Override public final void onAdShown(BaseAdInstance ad) { }

    @Override public final void onAdLoaded(BaseAdInstance ad) {
        if (ad instanceof AdUnit) {
            final AdUnit adUnit = (AdUnit) ad;
            // Resetting loadState to 0 first keeps a repeated load from triggering resume() again.
            if (adUnit.loadState == 3) {
                adUnit.loadState = 0;
                scheduler.resume();
            }
        }
    }

    @Override public final void onAdReset(BaseAdInstance ad) { }
    @Override public final void onAdLoadFailed(String msg, AdError2 err) { }
    @Override public final void onAdShowFailed(BaseAdInstance adInstance, AdError2 err) { }
    @Override public final void onAdClicked(BaseAdInstance ad) { }
    @Override public final void onAdPlaying(BaseAdInstance ad) { }

    public final DeferredScheduler scheduler;
}
