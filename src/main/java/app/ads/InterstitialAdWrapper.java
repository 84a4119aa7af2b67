/*
 * Adapts an InterstitialAdLoader to the BaseInterstitial interface: readiness, load and show calls
 * are forwarded to the loader, whose two listener slots are filled in the constructor with an
 * InterstitialListenerAdapter for this wrapper and an InterstitialRevenueReporter.
 */
package app.ads;

import android.app.Activity;

import adapter.InterstitialAdLoader;

public final class InterstitialAdWrapper extends BaseInterstitial {
    public final InterstitialAdLoader ad;

    public InterstitialAdWrapper(String unitId, Activity activity) {
        super(unitId, activity);
        InterstitialAdLoader controller = new InterstitialAdLoader(unitId, activity);
        this.ad = controller;
        controller.listener = new InterstitialListenerAdapter(this);
        this.ad.listener2 = new InterstitialRevenueReporter();
    }

    @Override
    public final boolean isAdCached() {
        return this.ad.isReady();
    }

    @Override
    public final void loadAd() {
        this.ad.scheduleLoadNext();
    }

    @Override
    public final void requestLoad() {
        InterstitialAdLoader controller = this.ad;
        // Destroys and drops the loader's active adapter, then calls its notifyReset; with no
        // active adapter nothing happens.
        if (controller.activeAdapter != null) {
            controller.activeAdapter.onDestroy();
            controller.activeAdapter = null;
            controller.notifyReset();
        }
    }

    @Override
    public final void showAd(String placement) {
        this.ad.showAdAsync(placement);
    }
}
