/*
 * Listener for the ThrottleScheduler's own ad. When a loaded ad is a BaseAd whose cooldownCount is
 * 3, it resets the count to 0 and reloads every task through resume. Loads of other ad types or
 * with other counts, and all other events, are ignored.
 */
package app.scheduler;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAd;
import ad.manager.BaseAdInstance;

public final class ThrottleWatcher implements AdListener2 {
    public ThrottleWatcher(ThrottleScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override public final void onAdCompleted(BaseAdInstance ad) { }
    @Override public final void onAdShown(BaseAdInstance ad) { }

    @Override public final void onAdLoaded(BaseAdInstance ad) {
        if (ad instanceof BaseAd) {
            final BaseAd baseAd = (BaseAd) ad;
            if (baseAd.cooldownCount == 3) {
                // The count is reset before resume, so a repeated load of the same ad does not
                // trigger another full reload.
                baseAd.cooldownCount = 0;
                scheduler.resume();
            }
        }
    }

    @Override public final void onAdReset(BaseAdInstance ad) { }
    @Override public final void onAdLoadFailed(String msg, AdError2 err) { }
    @Override public final void onAdShowFailed(BaseAdInstance adInstance, AdError2 err) { }
    @Override public final void onAdClicked(BaseAdInstance ad) { }
    @Override public final void onAdPlaying(BaseAdInstance ad) { }

    public final ThrottleScheduler scheduler;
}
