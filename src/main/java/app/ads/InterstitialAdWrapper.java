package app.ads;

import android.app.Activity;

import adapter.InterstitialController;

public final class InterstitialAdWrapper extends BaseInterstitial {
    public final InterstitialController ad;

    public InterstitialAdWrapper(String unitId, Activity activity) {
        super(unitId, activity);
        InterstitialController controller = new InterstitialController(unitId, activity);
        this.ad = controller;
        controller.listener = new InterstitialListenerAdapter(this);
        // The listener and revenue reporter are attached in the constructor, before any load()
        // call, so no callback comes in without a handler.
        this.ad.revenueReporter = new InterstitialRevenueReporter();
    }

    @Override
    public final boolean isAdCached() {
        return this.ad.isReady();
    }

    @Override
    public final void loadAd() {
        this.ad.load();
    }

    @Override
    public final void requestLoad() {
        InterstitialController controller = this.ad;
        // This only releases an existing adapter and resets the controller; it does not start a
        // new load. If no adapter exists, it does nothing.
        if (controller.adapter != null) {
            controller.adapter.onDestroy();
            controller.adapter = null;
            controller.onAdapterReleased();
        }
    }

    @Override
    public final void showAd(String placement) {
        this.ad.show(placement);
    }
}
