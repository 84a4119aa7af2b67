/*
 * Adapts BidMachine interstitial ads to the mediation base class: initAdapter starts the SDK with
 * the seller id from the adapter config, and loadAd runs an auction with an optional price floor.
 * A successful auction creates and loads an InterstitialAd, while its price and creative id feed
 * getPriority and getCreativeID. isReady and show both depend on that ad reporting it can show.
 * onDestroy detaches listeners and destroys the builder, request and ad. Load and show failures
 * are reported through the shared AdCallback, load failures as JSON strings.
 */
package com.calratec.sdk.adapters.bidmachine;

import strings.StringDecoder;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import adapter.AdCallback;

import org.json.JSONObject;

import listeners.InitListener;

/**
 * MediationAdapter - InterstitialAd for Bidmachine
 */

public final class MA2BidmachineAdapterInterstitial extends MA2BaseAdapter {
    public static final int DEFAULT_CODE = 0;


    /**
     * Non-null only after an auction succeeded with a live activity; cleared again by onDestroy,
     * which makes isReady false.
     */
    @Nullable
    public InterstitialAd interstitialAd;
    @Nullable
    public InterstitialRequest interstitialRequest;
    @Nullable
    public InterstitialRequest.Builder builder;

    @Nullable
    public String creativeId;


    public MA2BidmachineAdapterInterstitial(@NonNull Activity activity,
                                            @NonNull MA2AdapterInfo info,
                                            @NonNull AdCallback listener) {
        super(activity, info, listener);
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }


    /**
     * Fails fast with false when the config map is absent, the seller id is null or empty, or the
     * lookup throws, for example when the stored value is not a String; otherwise the InitListener
     * wrapping the callback reports the result.
     */
    @Override
    public final void initAdapter(@NonNull final InitCallback callback) {
        if (adapterInfo.info == null) {
            callback.onResult(false);
            return;
        }
        try {
            String sellerId = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
            if (sellerId == null || sellerId.isEmpty()) {
                callback.onResult(false);
                return;
            }
            BidMachine.initialize(activityRef.get(), sellerId, new InitListener(this, callback));
            if(isOpenTestMode) {
                BidMachine.setTestMode(true);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""), e.getMessage());
            callback.onResult(false);
        }
    }

    @Override
    public final void loadAd() {
        // Unlike the banner adapter no size is set; each call overwrites the builder and request
        // fields, so only the newest pair is released on destroy.
        builder = new InterstitialRequest.Builder();
        if (adapterInfo.priority != null) {
            // Converts priority from thousandths: a priority of 800 gives a floor of 0.8, and a
            // null priority leaves the request without a floor.
            PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor(adapterInfo.priority.doubleValue() / 1000);
            builder.setPriceFloorParams(priceFloorParams);
        }
        builder.setListener(new InterstitialRequest.AdRequestListener() {
            @Override
            public void onRequestSuccess(@NonNull InterstitialRequest ad, @NonNull AuctionResult result) {
                // Treats a missing auction result or an expired request as a failure with the
                // fixed code -9999, even though BidMachine reported success.
                if (ad.getAuctionResult() == null || ad.isExpired()) {
                    JSONObject jsonError = new JSONObject();
                    try {
                        jsonError.put(StringDecoder.decode("", ""), -9999);
                        jsonError.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignored) {

                    }
                    listener.onLoadFailed(MA2BidmachineAdapterInterstitial.this, jsonError.toString());
                } else {
                    creativeId = result.getCreativeId();
                    // Stores the price in priority units, truncated toward zero: 2.5 becomes 2500,
                    // and a price below 0.001 becomes 0 so the configured priority is used
                    // instead.
                    postPriority = (int) (result.getPrice() * 1000);

                    // Cleared before rebuilding, so with no activity the adapter is left with no
                    // ad rather than the previous one.
                    interstitialAd = null;
                    if(activityRef.get()!=null) {
                        InterstitialAd ad2 = new InterstitialAd(activityRef.get());
                        // The listener gets an InterstitialHolder that points back at this
                        // adapter.
                        ad2.setListener(new BidmachineInterstitialListener(new InterstitialHolder()));
                        ad2.load(ad);
                        interstitialAd = ad2;
                    }
                }
            }

            @Override
            public void onRequestFailed(@NonNull InterstitialRequest ad, @NonNull BMError bmError) {
                // Forwards BidMachine's code and message as a JSON string; an exception from put
                // is swallowed and the incomplete object is sent anyway.
                JSONObject jsonError = new JSONObject();
                try {
                    jsonError.put(StringDecoder.decode("", ""), bmError.getCode());
                    jsonError.put(StringDecoder.decode("", ""), bmError.getMessage());
                } catch (Exception ignored) {

                }
                listener.onLoadFailed(MA2BidmachineAdapterInterstitial.this, jsonError.toString());
            }

            @Override
            public void onRequestExpired(@NonNull InterstitialRequest ad) {

            }
        });
        interstitialRequest = builder.build();
        // With no live activity the built request is never sent and no load callback follows.
        if(activityRef.get()!=null) {
            interstitialRequest.request(activityRef.get());
        }
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final int getPriority() {
        // A positive auction price overrides the base priority; zero or negative falls back to it.
        return postPriority > 0 ? postPriority : super.getPriority();
    }

    @Override
    public boolean isReady() {
        // True only after a successful auction produced an ad that BidMachine still reports as
        // showable.
        return interstitialAd != null && interstitialAd.canShow();
    }

    @Override
    public void show() {
        // Repeats the isReady check, so calling show without a ready ad gives onShowFailed instead
        // of a null dereference.
        if (interstitialAd != null && interstitialAd.canShow()) {
            interstitialAd.show();
        } else {
            listener.onShowFailed(MA2BidmachineAdapterInterstitial.this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches listeners before destroying the request objects and the ad, so their callbacks
        // stop pointing at this adapter.
        if (builder != null) {
            builder.setListener(null);
        }
        builder = null;
        if (interstitialRequest != null) {
            interstitialRequest.destroy();
        }
        interstitialRequest = null;
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    /**
     * Gives the interstitial listener a reference to the enclosing adapter.
     */
    class InterstitialHolder {
        @NonNull
        MA2BaseAdapter adapter = MA2BidmachineAdapterInterstitial.this;
    }
}
