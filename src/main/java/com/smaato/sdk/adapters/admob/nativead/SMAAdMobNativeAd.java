/*
 * Loads Smaato native ads for AdMob and relays their events, holding back the impression report
 * until the ad mapper signals that it is ready. loadAd builds a NativeAdRequest and loads it
 * against a LifecycleRegistry owned by this object. onAdLoaded wraps the renderer in an
 * AdMobUnifiedAdMapper, passes flushDeferredImpression as its ready signal, and keeps the callback
 * AdMob returns. Impressions that arrive while deferral is on are only noted; a single flush
 * reports them on the main looper, and later impressions are reported directly. onDestroy
 * dispatches ON_DESTROY to the registry and drops the callbacks.
 */
package com.smaato.sdk.adapters.admob.nativead;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.smaato.sdk.log.Logger;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.NativeAdRequest;
import com.smaato.sdk.sys.Lifecycle;
import com.smaato.sdk.sys.LifecycleRegistry;
import com.smaato.sdk.util.HandlerCompat;

public class SMAAdMobNativeAd implements NativeAd.Listener {
    /**
     * Main-looper handler used only to post the deferred impression report.
     */
    private final Handler handler = HandlerCompat.create(Looper.getMainLooper());
    private MediationAdCallback mediationAdCallback;
    private MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback;
    /**
     * Passed to NativeAd.loadAd. This class dispatches ON_RESUME to it on each impression and
     * ON_DESTROY to it in onDestroy.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * Starts true and is cleared only by flushDeferredImpression. impressed records whether an
     * impression arrived while deferral was on.
     */
    private boolean deferImpressionReport = true;
    private boolean impressed = false;

    private void reportImpression() {
        mediationAdCallback.reportAdImpression();
    }

    private void flushDeferredImpression() {
        // The flag is cleared first, so impressions after the flush skip deferral and report
        // directly in onAdImpressed.
        deferImpressionReport = false;
        if (impressed) {
            // If the mapper flushes while onSuccess is still running, mediationAdCallback is not
            // yet assigned. Posting lets onSuccess return and the assignment finish before
            // reportImpression reads it.
            handler.post(this::reportImpression); // Posts call to result callback to the next run loop.
        }
    }

    /**
     * INVALID_REQUEST, NETWORK_ERROR and INTERNAL_ERROR map to their matching AdMob codes. Any
     * other NativeAdError becomes ERROR_CODE_INTERNAL_ERROR.
     */
    private static AdError createAdError(@NonNull NativeAdError nativeAdError, final String errorMessage) {
        switch (nativeAdError) {
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, errorMessage, "com.smaato.android.sdk");
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, errorMessage, "com.smaato.android.sdk");
            case INTERNAL_ERROR:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, errorMessage, "com.smaato.android.sdk");
        }

        return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, errorMessage, "com.smaato.android.sdk");
    }

    public void loadAd(@NonNull final String adspaceId,
                       final boolean shouldReturnUrlsForImageAssets,
                       @NonNull final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        final NativeAdRequest adRequest = NativeAdRequest.builder()
                .adSpaceId(adspaceId)
                .shouldReturnUrlsForImageAssets(shouldReturnUrlsForImageAssets)
                .build();
        // Tying the load to this object's registry lets onDestroy end the ad's lifecycle by
        // dispatching ON_DESTROY.
        NativeAd.loadAd(lifecycle, adRequest, this);
    }

    @Override
    public void onAdClicked(@NonNull final NativeAd nativeAd) {
        mediationAdCallback.reportAdClicked();
    }

    @Override
    public void onAdFailedToLoad(@NonNull final NativeAd nativeAd, @NonNull final NativeAdError error) {
        mediationAdLoadCallback.onFailure(
                createAdError(error, "NativeAd failed to load."));
        Logger.w("NativeAd failed to load.");
    }

    // reportAdImpression must be invoked after onAdLoaded is called,
    // i.e. here an early impression event from the Smaato SDK is held back
    // until the mapper signals, then reported on the next run loop.
    @Override
    public void onAdImpressed(@NonNull final NativeAd nativeAd) {
        // ON_RESUME is dispatched on every impression, before the decision whether to defer.
        lifecycle.dispatch(Lifecycle.Event.ON_RESUME);
        if (deferImpressionReport) {
            impressed = true;
        } else {
            mediationAdCallback.reportAdImpression();
        }
    }

    @Override
    public void onAdLoaded(@NonNull final NativeAd nativeAd, @NonNull final NativeAdRenderer renderer) {
        // The mapper receives flushDeferredImpression as its ready signal. The returned callback
        // drives the click and impression reports.
        mediationAdCallback = mediationAdLoadCallback.onSuccess(
            new AdMobUnifiedAdMapper(renderer, this::flushDeferredImpression));
    }

    public void onDestroy() {
        // ON_DESTROY is dispatched before the callbacks are cleared, while the registry still
        // refers to this object.
        lifecycle.dispatch(Lifecycle.Event.ON_DESTROY);
        mediationAdCallback = null;
        mediationAdLoadCallback = null;
    }

    @Override
    public void onTtlExpired(@NonNull NativeAd nativeAd) {
        // Expiry is reported as INTERNAL_ERROR through the load callback.
        mediationAdLoadCallback.onFailure(createAdError(NativeAdError.INTERNAL_ERROR, "NativeAd expired."));
        Logger.w("NativeAd expired.");
    }
}
