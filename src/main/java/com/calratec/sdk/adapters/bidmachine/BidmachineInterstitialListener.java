/*
 * Forwards BidMachine interstitial callbacks to the listener of the adapter kept in the holder,
 * passing that adapter with each call. Loading succeeds only when the ad reports it can show. Load
 * errors, show errors and the not-showable case all reach the listener as JSON strings built under
 * keys from StringDecoder. An impression is reported as shown and then as revenue paid, while
 * close, click and expiry are passed straight on. The holder must carry its adapter and listener
 * before the SDK calls back.
 */
package com.calratec.sdk.adapters.bidmachine;

import strings.StringDecoder;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.utils.BMError;

import org.json.JSONObject;

public final class BidmachineInterstitialListener implements InterstitialListener {

    /**
     * Shared with the interstitial adapter; each callback reads the adapter and its listener
     * through this reference.
     */
    public final MA2BidmachineAdapterInterstitial.InterstitialHolder holder;

    public BidmachineInterstitialListener(MA2BidmachineAdapterInterstitial.InterstitialHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(@NonNull IAd iAd) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        // A loaded ad that cannot be shown is reported as a load failure.
        if (interstitialAd == null || !interstitialAd.canShow()) {
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }

            // A swallowed put error does not stop the report; the payload is then {} if nothing
            // was added.
            this.holder.adapter.listener.onLoadFailed(this.holder.adapter, errorJson.toString());
        } else {
            this.holder.adapter.listener.onLoaded(this.holder.adapter);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull IAd iAd, @NonNull final BMError bmError) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        JSONObject errorJson = new JSONObject();
        try {
            // A code and message pair under decoded keys; if the first put throws, the second is
            // skipped and the partial object is sent.
            errorJson.put(StringDecoder.decode("", ""), bmError.getCode());
            errorJson.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignored) {
        }
        this.holder.adapter.listener.onLoadFailed( this.holder.adapter, errorJson.toString());
    }

    @Override
    public void onAdImpression(@NonNull IAd iAd) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        // Shown is sent before revenue paid, so a receiver sees the impression first; each SDK
        // impression callback triggers both calls once.
        this.holder.adapter.listener.onAdShown(this.holder.adapter);
        this.holder.adapter.listener.onRevenuePaid( this.holder.adapter);
    }

    @Override
    public void onAdShowFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put(StringDecoder.decode("", ""), bmError.getCode());
            errorJson.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (final Exception ignored) {
        }
        // Show errors use the same code-and-message layout as load errors but go to onShowFailed
        // instead.
        this.holder.adapter.listener.onShowFailed(this.holder.adapter, errorJson.toString());
    }

    @Override
    public void onAdClosed(@NonNull IAd iAd, boolean b) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        // The boolean from the SDK is not passed on; the listener only learns that the ad closed.
        this.holder.adapter.listener.onAdClosed(this.holder.adapter);
    }

    @Override
    public void onAdClicked(@NonNull IAd iAd) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        this.holder.adapter.listener.onAdClicked(this.holder.adapter);
    }

    @Override
    public void onAdExpired(@NonNull IAd iAd) {
        InterstitialAd interstitialAd = (InterstitialAd) iAd;
        this.holder.adapter.listener.onExpired(this.holder.adapter);
    }
}
