/*
 * Bridges the Smaato interstitial network event contract to AdMob's InterstitialAd.
 * requestInterstitial stores the Smaato listener, creates the AdMob ad with the ad unit id from
 * localExtras, and attaches an InterstitialAdListener that forwards AdMob events back through that
 * stored listener. It then builds an AdRequest from globalExtras, applies consent and
 * child-directed flags, and starts loading. isValid and showAd depend on requestInterstitial
 * having created the ad, and onDestroy drops both the ad and the listener.
 */
package com.smaato.sdk.admob.interstitial.csm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SMAAdMobCSMInterstitialAdapter implements SMAInterstitialNetworkEvent {

    static final String TAG = "SMAAdMobCSMInterstitialAdapter";

    @Nullable
    private InterstitialAd interstitialAd;

    /**
     * Package-private so InterstitialAdListener can read it at event time; null before the first
     * request and after onDestroy.
     */
    @Nullable
    SMAInterstitialNetworkEventListener smaInterstitialNetworkEventListener;
    /**
     * Only an ArrayList under "testDevices" is used; any other type, or a missing key, adds no
     * test devices. Each element is turned into a string, so a null element is added as "null".
     */
    private static void setTestDeviceIds(@NonNull AdRequest.Builder adRequestBuilder, @NonNull Map<String, Object> localExtras) {
        Object testDevicesObj = localExtras.get("testDevices");
        if (testDevicesObj instanceof ArrayList<?>) {
            ArrayList<?> arrayList = (ArrayList<?>) testDevicesObj;
            for (Object testDevice : arrayList) {
                adRequestBuilder.addTestDevice(String.valueOf(testDevice));
            }
        }
    }

    @Override
    public void requestInterstitial(@NonNull Context context,
                                    @NonNull SMAInterstitialNetworkEventListener smaInterstitialNetworkEventListener,
                                    @NonNull Map<String, String> localExtras,
                                    @NonNull Map<String, Object> globalExtras) {
        // Stored before validation so the listener is in place even when the request fails
        // immediately below.
        this.smaInterstitialNetworkEventListener = smaInterstitialNetworkEventListener;
        String adUnitId = localExtras.get("adUnitId");

        // A missing, null or empty ad unit id fails at once with no AdMob object created, so
        // interstitialAd keeps whatever value it had before.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, "adUnitId cannot be extracted. Please check your configuration on SPX dashboard.");
            smaInterstitialNetworkEventListener.onAdFailedToLoad();
            return;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);

        interstitialAd.setAdListener(new InterstitialAdListener(this));

        // contentUrl may hold any object; it is stringified and applied only when that string is
        // non-empty.
        AdRequest.Builder adRequest = new AdRequest.Builder().setRequestAgent("Smaato");
        Object contentUrlValue = globalExtras.get("contentUrl");
        String contentUrl = contentUrlValue == null ? null : String.valueOf(contentUrlValue);
        if (!TextUtils.isEmpty(contentUrl)) {
            adRequest.setContentUrl(contentUrl);
        }

        setTestDeviceIds(adRequest, globalExtras);
        // These values must be Boolean or absent, because any other type makes the cast throw
        // before the request is sent.
        Boolean tagForUnderAgeOfConsent = (Boolean) globalExtras.get("tagForUnderAgeOfConsent");
        Boolean tagForChildDirectedTreatment = (Boolean) globalExtras.get("tagForChildDirectedTreatment");
        // Sets the flags on AdMob's global RequestConfiguration, so they also affect other ads
        // loaded through MobileAds. Here true maps to 1, false to 0 and an absent flag to -1; for
        // example, tagForUnderAgeOfConsent=false sends 0.
        try {
            RequestConfiguration.Builder requestConfigurationBuilder = MobileAds.getRequestConfiguration().toBuilder();
            if (tagForUnderAgeOfConsent != null) {
                requestConfigurationBuilder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent ? 1 : 0);
            } else {
                requestConfigurationBuilder.setTagForUnderAgeOfConsent(-1);
            }
            if (tagForChildDirectedTreatment != null) {
                requestConfigurationBuilder.setTagForChildDirectedTreatment(tagForChildDirectedTreatment ? 1 : 0);
            } else {
                requestConfigurationBuilder.setTagForChildDirectedTreatment(-1);
            }
            MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());
        } catch (NoClassDefFoundError | NoSuchMethodError error) {

            // Fallback for AdMob runtimes lacking RequestConfiguration: the flags are set on this
            // single request instead.
            Log.e(TAG, "RequestConfiguration.Builder was not found, it was added in AdMob version 18.1.0. Using deprecated {@code adRequestBuilder.setTagForUnderAgeOfConsent} and {@code adRequestBuilder.tagForChildDirectedTreatment}", error);
            if (tagForUnderAgeOfConsent != null) {
                adRequest.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent ? 1 : 0);
            } else {
                adRequest.setTagForUnderAgeOfConsent(-1);
            }
            // In this path an absent child-directed flag leaves the request unchanged, whereas an
            // absent under-age flag is still sent as -1.
            if (tagForChildDirectedTreatment != null) {
                //noinspection deprecation
                adRequest.tagForChildDirectedTreatment(tagForChildDirectedTreatment);
            }
        }

        // The load result reaches Smaato only through the InterstitialAdListener attached above.
        interstitialAd.loadAd(adRequest.build());
    }

    @Override
    public boolean isValid() {
        // False before any successful request, after onDestroy, and while AdMob is still loading.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void showAd() {
        // Showing is skipped without any callback when no ad exists or it has not finished
        // loading.
        Objects.onNotNull(interstitialAd, ad -> {
            if (ad.isLoaded()) {
                ad.show();
            }
        });
    }

    @NonNull
    @Override
    public String getNetworkName() {
        return "AdMob_CSM";
    }

    @Override
    public void onDestroy() {
        // Only drops references; afterwards isValid is false, showAd does nothing and AdMob events
        // are no longer forwarded.
        this.interstitialAd = null;
        this.smaInterstitialNetworkEventListener = null;
    }
}
