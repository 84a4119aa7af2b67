/*
 * Relays each MA2 banner callback to the matching notify method of the owning BannerAdUnit,
 * ignoring the ad instance and slot passed in.
 */
package ads.banner;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

public final class MA2BannerListener implements AdListener2 {
    public final BannerAdUnit adapter;

    public MA2BannerListener(final BannerAdUnit adapter) {
        this.adapter = adapter;
    }

    //<editor-fold desc="BannerAdListener">
    @Override
    public void onAdLoaded(BaseAdInstance ad) {
        // Same transition as the other banner listeners: state 2 becomes 3 and the stored response
        // is dropped before notifyLoaded.
        if (2 == adapter.loadState) {
            adapter.response = null;
            adapter.loadState = 3;
        }
        adapter.notifyLoaded();
    }

    @Override
    public void onAdShown(BaseAdInstance ad) {
        adapter.notifyShown();
    }

    @Override
    public void onAdReset(BaseAdInstance ad) {
        adapter.notifyReset();
    }

    @Override
    public void onAdLoadFailed(String errorSlot, AdError2 error) {
        adapter.notifyLoadFailed(error);
    }

    @Override
    public void onAdShowFailed(BaseAdInstance ad, AdError2 error) {
        adapter.notifyShowFailed(error);
    }

    @Override
    public void onAdClicked(BaseAdInstance ad) {
        adapter.notifyAdClicked();
    }

    @Override
    public void onAdPlaying(BaseAdInstance ad) {
        adapter.notifyPlaying();
    }

    @Override
    public void onAdCompleted(BaseAdInstance ad) {
        adapter.notifyCompleted();
    }
    //</editor-fold>
}
