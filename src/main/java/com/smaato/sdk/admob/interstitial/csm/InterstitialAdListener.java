/*
 * Relays AdMob interstitial ad events to the Smaato network event listener held by the adapter,
 * logging each one first. The listener is read from the adapter at each callback instead of being
 * captured here, so once the adapter's onDestroy nulls it, later AdMob events are only logged.
 */
package com.smaato.sdk.admob.interstitial.csm;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEventListener;

final class InterstitialAdListener extends AdListener {
    /**
     * Shared with the adapter, whose listener field is read on every event, so each callback skips
     * forwarding when that field is null.
     */
    final SMAAdMobCSMInterstitialAdapter adapter;

    InterstitialAdListener(SMAAdMobCSMInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        Log.d(SMAAdMobCSMInterstitialAdapter.TAG, "AdMob interstitial ad clicked.");
        Objects.onNotNull(adapter.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdClicked);
    }

    @Override
    public final void onAdClosed() {
        Log.d(SMAAdMobCSMInterstitialAdapter.TAG, "AdMob interstitial ad closed.");
        Objects.onNotNull(adapter.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdClosed);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The AdMob error code only reaches the log, because the Smaato listener's failure
        // callback takes no arguments.
        Log.e(SMAAdMobCSMInterstitialAdapter.TAG, "AdMob interstitial ad failed to load. Error code: " + errorCode);
        Objects.onNotNull(adapter.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdFailedToLoad);
    }

    @Override
    public final void onAdLoaded() {
        Log.d(SMAAdMobCSMInterstitialAdapter.TAG, "AdMob interstitial ad loaded.");
        Objects.onNotNull(adapter.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdLoaded);
    }

    @Override
    public final void onAdOpened() {
        Log.d(SMAAdMobCSMInterstitialAdapter.TAG, "AdMob interstitial ad opened.");
        Objects.onNotNull(adapter.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdOpened);
    }
}
