/*
 * Wraps a Smaato BannerView so that AdMob can mediate banner loads, and translates its events into
 * AdMob callbacks. loadAd creates a fresh view with auto-reload off, tags it with mediation
 * metadata, registers this object as its listener and starts the load. When the load succeeds, the
 * view is handed to AdMob as a BannerViewMediationAd, and the returned callback is kept for later
 * click and impression events. Load failure and TTL expiry are both sent to the load callback.
 * onDestroy detaches and destroys the view and drops both callbacks.
 */
package com.smaato.sdk.adapters.admob.banner;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

/**
 * Wrapper for Smaato BannerView.
 */
public class SMAAdMobBannerViewAd implements BannerView.EventListener {

    private static final String TAG = SMAAdMobBannerViewAd.class.getSimpleName();
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Assigned only in onAdLoaded, so onAdClicked and onAdImpression depend on a successful load
     * having happened first.
     */
    private MediationBannerAdCallback bannerAdCallback;

    BannerView bannerView;

    /**
     * Maps INVALID_REQUEST, NETWORK_ERROR and NO_AD_AVAILABLE to the matching AdMob codes. Any
     * other BannerError falls through to ERROR_CODE_INTERNAL_ERROR. All results carry the same
     * domain string.
     */
    public static AdError createAdError(@NonNull BannerError bannerError, String message) {
        switch (bannerError) {
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, "com.smaato.android.sdk");
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, message, "com.smaato.android.sdk");
            case NO_AD_AVAILABLE:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, "com.smaato.android.sdk");
        }

        return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, "com.smaato.android.sdk");
    }

    public void loadAd(@NonNull final String adspaceId,
                       @NonNull final String mediationAdapterVersion,
                       @NonNull BannerAdSize size,
                       @NonNull Context context,
                       @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // Stored before the view is created, because the listener events that follow report
        // through this callback.
        this.mediationAdLoadCallback = mediationAdLoadCallback;

        bannerView = new BannerView(context);
        // Auto-reload is turned off so the view does not fetch new ads on its own after it has
        // been handed to AdMob.
        bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        // The listener is attached before loadAd, so load results reach this object.
        bannerView.setEventListener(this);

        Log.d(TAG, "Load Smaato banner ad...");
        bannerView.setMediationAdapterVersion(mediationAdapterVersion);
        // The Play services version code is reported as the mediation network's SDK version.
        bannerView.setMediationNetworkSDKVersion(String.valueOf(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        bannerView.setMediationNetworkName(SMAAdMobSmaatoBannerAdapter.class.getSimpleName());

        bannerView.loadAd(adspaceId, size);
    }

    @Override
    public void onAdClicked(@NonNull BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad clicked.");
        // One Smaato click is reported to AdMob as three events in this order: opened, clicked,
        // and left the application.
        bannerAdCallback.onAdOpened();
        bannerAdCallback.reportAdClicked();
        bannerAdCallback.onAdLeftApplication();
    }

    @Override
    public void onAdFailedToLoad(
            @NonNull BannerView bannerView, @NonNull BannerError bannerError) {
        final String error = "Smaato banner ad failed to load. Error: " + bannerError.toString();
        Log.e(TAG, error);
        mediationAdLoadCallback.onFailure(createAdError(bannerError, error));
    }

    @Override
    public void onAdImpression(@NonNull BannerView bannerView) {
        bannerAdCallback.reportAdImpression();
    }

    @Override
    public void onAdLoaded(@NonNull BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad loaded.");
        // AdMob returns the callback that carries later events, and it is stored here for
        // onAdClicked and onAdImpression.
        bannerAdCallback = mediationAdLoadCallback.onSuccess(new BannerViewMediationAd(bannerView));
    }

    @Override
    public void onAdTTLExpired(@NonNull BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad expired.");
        // Expiry is reported as an invalid-request failure through the load callback.
        mediationAdLoadCallback.onFailure(SMAAdError.createInvalidRequestError("Smaato banner ad expired."));
    }

    public void onDestroy() {
        // The null check lets onDestroy run before loadAd or run twice. Clearing the listener
        // before destroy stops further view events from reaching the callbacks that are nulled
        // below.
        if (bannerView != null) {
            bannerView.setEventListener(null);
            bannerView.destroy();
        }
        mediationAdLoadCallback = null;
        bannerAdCallback = null;
        bannerView = null;
    }
}
