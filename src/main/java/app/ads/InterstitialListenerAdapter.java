/*
 * Forwards each AdListener2 callback to the matching method on one InterstitialAdWrapper. The only
 * extra work is clearing a consumed adObject when a load succeeds.
 */
package app.ads;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

public final class InterstitialListenerAdapter implements AdListener2 {
    public final InterstitialAdWrapper wrapper;

    public InterstitialListenerAdapter(InterstitialAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onAdCompleted(BaseAdInstance ad) {
        this.wrapper.notifyCompleted();
    }

    @Override
    public final void onAdShown(BaseAdInstance ad) {
        this.wrapper.notifyShown();
    }

    @Override
    public final void onAdLoaded(BaseAdInstance ad) {
        InterstitialAdWrapper wrapper = this.wrapper;
        // A pending preloaded request object has now been consumed.
        if (2 == wrapper.cooldownCount) {
            wrapper.adObject = null;
            // Only state 2 triggers the clean-up. Moving to 3 means a repeated onAdLoaded leaves
            // adObject alone.
            wrapper.cooldownCount = 3;
        }
        // notifyLoaded runs after the clean-up, so anything it triggers sees adObject already
        // cleared.
        wrapper.notifyLoaded();
    }

    @Override
    public final void onAdReset(BaseAdInstance ad) {
        this.wrapper.notifyReset();
    }

    @Override
    public final void onAdLoadFailed(String unitId, AdError2 error) {
        // Load failures arrive with a unit id instead of an ad instance and are passed on to the
        // wrapper's handleLoadError.
        this.wrapper.handleLoadError(error);
    }

    @Override
    public final void onAdShowFailed(BaseAdInstance ad, AdError2 error) {
        this.wrapper.notifyShowFailed(error);
    }

    @Override
    public final void onAdClicked(BaseAdInstance ad) {
        this.wrapper.notifyAdClicked();
    }

    @Override
    public final void onAdPlaying(BaseAdInstance ad) {
        this.wrapper.notifyPlaying();
    }
}
