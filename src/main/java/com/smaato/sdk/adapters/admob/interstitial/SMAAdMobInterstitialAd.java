/*
 * Loads a Smaato interstitial through the static Interstitial entry point on AdMob's behalf, and
 * relays its events as AdMob callbacks. loadAd stores the load callback, sets the mediation
 * metadata on Interstitial and starts the load with this object as the listener. When the load
 * succeeds, AdMob receives a MediationInterstitialAd lambda whose show call needs an Activity
 * context, and the callback it returns is kept for the open, close, click and impression events.
 * Load failures, later ad errors, expiry and a show attempt with a non-Activity context all go to
 * the load callback's onFailure. onDestroy only drops the two callbacks.
 */
package com.smaato.sdk.adapters.admob.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

/**
 * Wrapper for Smaato interstitial ad.
 */

public class SMAAdMobInterstitialAd implements EventListener {

    private static final String TAG = SMAAdMobInterstitialAd.class.getSimpleName();
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Set only in onAdLoaded, so the click, close, open and impression handlers rely on that
     * having run first.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;

    private void showInterstitialAd(InterstitialAd interstitialAd, Context context) {
        // Only an Activity can host the ad. Any other context, including null, ends in an
        // invalid-request AdError sent through mediationAdLoadCallback.
        if (context instanceof Activity) {
            interstitialAd.showAd(((Activity) context));
        } else {
            final String error = "Failed to show Smaato Interstitial ad due to not initialised interstitialAd and/or activity objects";
            Log.e(TAG, error);
            mediationAdLoadCallback.onFailure(SMAAdError.createInvalidRequestError(error));
        }
    }

    /**
     * INTERNAL_ERROR and AD_UNLOADED both map to ERROR_CODE_INTERNAL_ERROR. INVALID_REQUEST,
     * NETWORK_ERROR and NO_AD_AVAILABLE map to their matching codes. Any other value falls back to
     * ERROR_CODE_NO_FILL, unlike the banner mapping, which falls back to internal error.
     */
    private static AdError create(@NonNull InterstitialError interstitialError, String message) {
        switch (interstitialError) {
            case INTERNAL_ERROR:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, "com.smaato.android.sdk");
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, "com.smaato.android.sdk");
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, message, "com.smaato.android.sdk");
            case NO_AD_AVAILABLE:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, "com.smaato.android.sdk");
            case AD_UNLOADED:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, "com.smaato.android.sdk");
        }

        return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, "com.smaato.android.sdk");
    }

    public void loadAd(@NonNull final String adspaceId,
                       @NonNull final String adapterVersion,
                       @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "Load Smaato interstitial ad...");
        // Stored before the load starts, because every load outcome is reported through it.
        this.mediationAdLoadCallback = mediationAdLoadCallback;

        // These are static calls on Interstitial rather than per-ad settings, so they are applied
        // before each load to make the request carry them.
        Interstitial.setMediationAdapterVersion(adapterVersion);
        Interstitial.setMediationNetworkSDKVersion(String.valueOf(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        Interstitial.setMediationNetworkName("SMAAdMobSmaatoInterstitialAdapter");

        // SMAAdMobInterstitialAd.this is the same object as this, registered as the EventListener
        // for this load.
        Interstitial.loadAd(adspaceId, SMAAdMobInterstitialAd.this);
    }

    @Override
    public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad clicked.");
        mediationInterstitialAdCallback.reportAdClicked();
    }

    @Override
    public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad closed.");
        mediationInterstitialAdCallback.onAdClosed();
    }

    @Override
    public void onAdError(
            @NonNull InterstitialAd interstitialAd,
            @NonNull InterstitialError interstitialError) {
        // This handler receives an already created InterstitialAd, yet it reports through the same
        // load callback and message as onAdFailedToLoad.
        final String error = "Smaato interstitial ad failed to load. Error: " + interstitialError.toString();
        Log.d(TAG, error);
        mediationAdLoadCallback.onFailure(create(interstitialError, error));
    }

    @Override
    public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
        // The request error wraps an InterstitialError, which is unwrapped for both the message
        // and the code mapping.
        final String error = "Smaato interstitial ad failed to load. Error: " + interstitialRequestError.getInterstitialError().toString();
        Log.d(TAG, error);
        mediationAdLoadCallback.onFailure(create(interstitialRequestError.getInterstitialError(), error));
    }

    @Override
    public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad impressed.");
        mediationInterstitialAdCallback.reportAdImpression();
    }

    @Override
    public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad loaded.");
        // The lambda is AdMob's show hook: it captures interstitialAd, so AdMob's later show call,
        // with whatever context it passes, goes through showInterstitialAd.
        mediationInterstitialAdCallback = mediationAdLoadCallback.onSuccess(context -> showInterstitialAd(interstitialAd, context));
    }

    @Override
    public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad opened.");
        mediationInterstitialAdCallback.onAdOpened();
    }

    @Override
    public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad expired.");
        // Expiry is treated as an invalid-request failure, the same way the banner wrapper treats
        // it.
        mediationAdLoadCallback.onFailure(SMAAdError.createInvalidRequestError("Smaato interstitial ad expired."));
    }

    public void onDestroy() {
        // Only the references are dropped, so any event that arrives afterwards would find null
        // callbacks.
        mediationAdLoadCallback = null;
        mediationInterstitialAdCallback = null;
    }
}
