/*
 * Forwards the events of AdMob's banner AdView to the Smaato banner network listener held by the
 * adapter. It reads the adapter's fields at each callback, so a listener that onDestroy has
 * cleared receives nothing. A successful load with no AdView is reported as a failure, and AdMob's
 * open event is reported as a click.
 */
package com.smaato.sdk.admob.banner.csm;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.smaato.sdk.banner.csm.SMABannerNetworkEventListener;
import com.smaato.sdk.core.util.Objects;

final class AdViewListener extends AdListener {

    final SMAAdMobCSMBannerAdapter adapter;

    AdViewListener(SMAAdMobCSMBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded() {
        // adView is read from the adapter when the callback arrives; if it is null, AdMob's
        // success is turned into a failure report.
        if (adapter.adView == null) {
            Log.e(SMAAdMobCSMBannerAdapter.TAG, "AdMob banner ad view is null.");
            Objects.onNotNull(adapter.smaBannerNetworkEventListener, SMABannerNetworkEventListener::onAdFailedToLoad);
            return;
        }

        Log.d(SMAAdMobCSMBannerAdapter.TAG, "AdMob banner ad loaded.");
        Objects.onNotNull(adapter.smaBannerNetworkEventListener, this::notifyAdLoaded);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e(SMAAdMobCSMBannerAdapter.TAG, "AdMob banner ad failed to load. Error: " + loadAdError);
        Objects.onNotNull(adapter.smaBannerNetworkEventListener, SMABannerNetworkEventListener::onAdFailedToLoad);
    }

    private void notifyAdLoaded(SMABannerNetworkEventListener smaBannerNetworkEventListener) {
        smaBannerNetworkEventListener.onAdLoaded(adapter.adView);
    }

    @Override
    public final void onAdOpened() {
        Log.d(SMAAdMobCSMBannerAdapter.TAG, "AdMob banner ad opened.");
        // The open event is the only one mapped to onAdClicked.
        Objects.onNotNull(adapter.smaBannerNetworkEventListener, SMABannerNetworkEventListener::onAdClicked);
    }
}
