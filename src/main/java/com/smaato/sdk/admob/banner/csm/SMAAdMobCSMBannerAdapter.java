/*
 * Serves Smaato banner requests through AdMob as client-side mediation. requestBanner reads the ad
 * unit id and size from params, fails early if any is missing or non-numeric, builds an AdView
 * wired to an AdViewListener that points back at this adapter, applies targetInfo (content URL,
 * test devices, under-age and child-directed flags), and loads. The listener and AdView are
 * package-visible fields that AdViewListener reads on each event. onDestroy destroys the view and
 * drops the listener.
 */
package com.smaato.sdk.admob.banner.csm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;
import com.smaato.sdk.banner.csm.SMABannerNetworkEventListener;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * CSM-supported custom banner event which is for mediating Smaato SDK with
 * AdMob via CSM.
 */
public class SMAAdMobCSMBannerAdapter implements SMABannerNetworkEvent {
    static final String TAG = SMAAdMobCSMBannerAdapter.class.getSimpleName();

    /**
     * Stored at the start of requestBanner so early validation failures can be reported; null
     * after onDestroy.
     */
    @Nullable
    SMABannerNetworkEventListener smaBannerNetworkEventListener;
    /**
     * Created on each valid request; AdViewListener passes it to the Smaato listener when the load
     * succeeds.
     */
    @Nullable
    AdView adView;

    /**
     * Setting the field to null after destroy makes AdViewListener treat a later load as failed.
     */
    private void destroyAdView(AdView adView) {
        adView.destroy();
        this.adView = null;
    }

    @Override
    public void onDestroy() {
        Objects.onNotNull(adView, this::destroyAdView);
        smaBannerNetworkEventListener = null;
    }

    @Override
    public void requestBanner(
        @NonNull Context context,
        @NonNull SMABannerNetworkEventListener smaBannerNetworkEventListener,
        @NonNull Map<String, String> params,
        @NonNull Map<String, Object> targetInfo) {
        // Stored before any check so every failure path below, and the AdViewListener, can reach
        // it.
        this.smaBannerNetworkEventListener = smaBannerNetworkEventListener;

        String adSpaceId = params.get("adUnitId");
        String width = params.get("width");
        String height = params.get("height");


        // The checks run in order: a missing adUnitId fails before the size is looked at, and
        // neither failure creates an AdView.
        if (TextUtils.isEmpty(adSpaceId)) {
            Log.e(TAG, "adUnitId cannot be extracted. Please check your configuration on SPX dashboard.");
            smaBannerNetworkEventListener.onAdFailedToLoad();
            return;
        }
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            Log.e(TAG, "width/height cannot be extracted. Please check your configuration on SPX dashboard.");
            smaBannerNetworkEventListener.onAdFailedToLoad();
            return;
        }

        // Width and height must parse as integers, for example "320" and "50" give a 320x50 size.
        // A non-numeric value fails the load at once.
        AdSize adSize;
        try {
            adSize = new AdSize(Integer.parseInt(width), Integer.parseInt(height));
        } catch (NumberFormatException e) {
            Log.e(TAG, "width/height must be integers. Please check your configuration on SPX dashboard.", e);
            smaBannerNetworkEventListener.onAdFailedToLoad();
            return;
        }
        adView = new AdView(context);
        // The listener holds this adapter rather than the view, so it reads adView and the Smaato
        // listener at event time.
        adView.setAdListener(new AdViewListener(this));

        adView.setAdUnitId(adSpaceId);
        adView.setAdSize(adSize);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
            .setRequestAgent("Smaato")
        ;
        // A value of any type is turned into text with String.valueOf; a missing key or an empty
        // result leaves the content URL unset.
        Object contentUrlValue = targetInfo.get("contentUrl");
        String contentUrl = contentUrlValue == null ? null : String.valueOf(contentUrlValue);
        if (!TextUtils.isEmpty(contentUrl)) {
            adRequestBuilder.setContentUrl(contentUrl);
        }
        setTestDeviceIds(adRequestBuilder, targetInfo);

        // The flags are read as Boolean; a missing key gives null, which becomes the UNSPECIFIED
        // value below.
        Boolean underAgeOfConsent = (Boolean) targetInfo.get("tagForUnderAgeOfConsent");
        Boolean coppa = (Boolean) targetInfo.get("tagForChildDirectedTreatment");
        // MobileAds holds one global request configuration, so these flags carry over to later
        // AdMob requests in the app, not only this banner.
        try {
            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
            builder = underAgeOfConsent != null ? builder.setTagForUnderAgeOfConsent(underAgeOfConsent ?
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE) : builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
            builder = coppa != null ? builder.setTagForChildDirectedTreatment(coppa ?
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE) : builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
            MobileAds.setRequestConfiguration(builder.build());
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            Log.e(TAG, "RequestConfiguration.Builder was not found, it was added in AdMob version 18.1.0. Using deprecated {@code adRequestBuilder.setTagForUnderAgeOfConsent} and {@code adRequestBuilder.tagForChildDirectedTreatment}", e);
            if (underAgeOfConsent != null) {
                adRequestBuilder.setTagForUnderAgeOfConsent(underAgeOfConsent ? AdRequest.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE : AdRequest.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            } else {
                adRequestBuilder.setTagForUnderAgeOfConsent(AdRequest.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
            }

            // In this path a null coppa leaves child-directed treatment unset, while a null
            // under-age flag is set to UNSPECIFIED explicitly.
            if (coppa != null) {
                adRequestBuilder.tagForChildDirectedTreatment(coppa);
            }
        }

        // The load comes last, after the listener, size, ad unit and consent flags are all in
        // place.
        adView.loadAd(adRequestBuilder.build());
    }

    @NonNull
    @Override
    public String getNetworkName() {
        return "AdMob_CSM";
    }

    /**
     * Only an ArrayList value is used, and each element of any type is added through
     * String.valueOf, so [123, "abc"] adds "123" and "abc"; any other type, or a missing key, adds
     * nothing.
     */
    private static void setTestDeviceIds(@NonNull AdRequest.Builder builder, @NonNull Map<String, Object> targetInfo) {
        Object devices = targetInfo.get("testDevices");
        if (devices instanceof ArrayList) {
            for (Object id : (ArrayList) devices) {
                builder.addTestDevice(String.valueOf(id));
            }
        }
    }
}
