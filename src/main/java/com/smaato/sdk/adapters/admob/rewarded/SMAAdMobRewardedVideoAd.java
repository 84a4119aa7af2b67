/*
 * Bridges a Smaato rewarded interstitial into AdMob's rewarded mediation flow. loadAd stores
 * AdMob's load callback, sends mediation metadata to RewardedInterstitial and starts the load with
 * this instance as the Smaato event listener. After a load, a background thread waits until the ad
 * is presentable, then posts onLoadSucceeded to the main thread; that calls onSuccess and keeps
 * the rewarded callback it returns. Playback events (start, click, close, reward) go to that
 * returned callback, while load failures, expiry and ad errors go to the load callback's onFailure
 * through createAdError. onDestroy drops both callbacks.
 */
package com.smaato.sdk.adapters.admob.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is used by AdMob's custom event class for loading Smaato rewarded video ad.
 */
public class SMAAdMobRewardedVideoAd implements EventListener {

    private static final String TAG = SMAAdMobRewardedVideoAd.class.getSimpleName();
    /**
     * Set by loadAd and cleared by onDestroy; it gets either onSuccess once the ad is presentable
     * or onFailure for a load failure, expiry or ad error.
     */
    @Nullable private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    /**
     * Holds what onSuccess returned in onLoadSucceeded; every playback event below forwards to it.
     */
    @Nullable private MediationRewardedAdCallback mediationRewardedAdCallback;

    public void loadAd(@NonNull String adSpaceId,
                @NonNull String adapterVersion,
                @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "Loading Smaato rewarded video ad...");
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        // The Play services client version code constant, turned into a string, is sent as the
        // mediation network SDK version.
        RewardedInterstitial.setMediationNetworkSDKVersion(String.valueOf(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        // The network name sent is the simple name of the AdMob adapter class, not of this class.
        RewardedInterstitial.setMediationNetworkName(SMAAdMobSmaatoRewardedVideoAdapter.class.getSimpleName());
        RewardedInterstitial.setMediationAdapterVersion(adapterVersion);
        // The metadata calls come first; passing this makes this instance receive every result of
        // the load through the EventListener methods.
        RewardedInterstitial.loadAd(adSpaceId, this);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad loaded.");
        // Each loaded ad gets its own single-thread executor so the wait runs off the calling
        // thread; shutdown right after submit still lets the queued task run, and the thread ends
        // when it finishes.
        ExecutorService executor =  Executors.newSingleThreadExecutor();
        executor.submit(() -> waitForPresentation(rewardedInterstitialAd));
        executor.shutdown();
    }

    @Override
    public void onAdTTLExpired(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad expired.");
        // INTERNAL_ERROR has no case of its own in createAdError, so expiry reaches AdMob as a
        // load failure with ERROR_CODE_INTERNAL_ERROR.
        mediationAdLoadCallback.onFailure(createAdError(RewardedError.INTERNAL_ERROR, "Smaato rewarded video ad expired."));
    }

    @Override
    public void onAdStarted(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad opened."); // onAdStarted is treated as onAdOpened
        Log.d(TAG, "Smaato rewarded video ad started.");

        // One Smaato start event yields three AdMob events, in this order: impression, opened,
        // video start.
        mediationRewardedAdCallback.reportAdImpression();
        mediationRewardedAdCallback.onAdOpened();
        mediationRewardedAdCallback.onVideoStart();
    }

    @Override
    public void onAdFailedToLoad(@NonNull RewardedRequestError rewardedRequestError) {
        String errorString = "Smaato rewarded video ad failed to load. Error: " + rewardedRequestError.getRewardedError().toString();
        Log.d(TAG, errorString);

        // For example NO_AD_AVAILABLE becomes ERROR_CODE_NO_FILL, and the message carries the
        // Smaato error name.
        mediationAdLoadCallback.onFailure(createAdError(rewardedRequestError.getRewardedError(), errorString));
    }

    @Override
    public void onAdError(@NonNull RewardedInterstitialAd rewardedInterstitialAd, @NonNull RewardedError rewardedError) {
        String errorString = "Smaato rewarded video ad error. Error: " + rewardedError.toString();
        Log.d(TAG, errorString);

        // Errors from an ad that has already loaded also go to the load callback's onFailure, with
        // the same error mapping as load failures.
        mediationAdLoadCallback.onFailure(createAdError(rewardedError, errorString));
    }

    @Override
    public void onAdClicked(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad clicked.");

        mediationRewardedAdCallback.reportAdClicked();
    }

    @Override
    public void onAdClosed(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad closed.");

        mediationRewardedAdCallback.onAdClosed();
    }

    @Override
    public void onAdReward(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad reward.");

        // The video is marked complete before the reward is granted; GrantedReward always reports
        // an amount of 1 and an empty type.
        mediationRewardedAdCallback.onVideoComplete();
        mediationRewardedAdCallback.onUserEarnedReward(new GrantedReward(SMAAdMobRewardedVideoAd.this));
    }

    /**
     * Only NETWORK_ERROR, NO_AD_AVAILABLE and INVALID_REQUEST have their own AdMob code; any other
     * value falls to ERROR_CODE_INTERNAL_ERROR, and every result carries the given message and the
     * same domain string.
     */
    private static AdError createAdError(@NonNull RewardedError rewardedError, String message) {
        // Maps Smaato rewarded errors to AdMob error codes.
        switch (rewardedError) {
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, message, "com.smaato.android.sdk");
            case NO_AD_AVAILABLE:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, message, "com.smaato.android.sdk");
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, "com.smaato.android.sdk");
            default:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, message, "com.smaato.android.sdk");
        }
    }

    /**
     * Runs on the executor thread and polls isAvailableForPresentation with no pause until it
     * returns true, then posts to the main looper so AdMob is told of success on the main thread.
     */
    private void waitForPresentation(RewardedInterstitialAd rewardedInterstitialAd) {
        while (!rewardedInterstitialAd.isAvailableForPresentation());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onLoadSucceeded(rewardedInterstitialAd));
    }

    /**
     * If onDestroy cleared the load callback before the posted task runs, nothing is reported and
     * the rewarded callback stays unset.
     */
    private void onLoadSucceeded(RewardedInterstitialAd rewardedInterstitialAd) {
        // Call onSuccess() to notify AdMob adapter for smaato rewarded video ad load success.
        if (mediationAdLoadCallback != null) {
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(new SMAAdMobRewardedVideoCallback(rewardedInterstitialAd));
        }
    }

    /**
     * This is the object handed to AdMob on success; when AdMob calls showAd, the wrapped Smaato
     * ad is shown and the given context is not used.
     */
    private static final class SMAAdMobRewardedVideoCallback implements MediationRewardedAd {

        @NonNull
        private final RewardedInterstitialAd rewardedInterstitialAd;

        SMAAdMobRewardedVideoCallback(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
            this.rewardedInterstitialAd = rewardedInterstitialAd;
        }

        @Override
        public void showAd(@NonNull Context context) {
            rewardedInterstitialAd.showAd();
        }
    }

    /**
     * Drops both callback references; a success posted after this point reports nothing.
     */
    public void onDestroy() {
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback = null;
        }

        if (mediationRewardedAdCallback != null) {
            mediationRewardedAdCallback = null;
        }
    }
}
