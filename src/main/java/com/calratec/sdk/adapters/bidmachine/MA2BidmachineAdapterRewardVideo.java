/*
 * Connects BidMachine rewarded ads to the mediation base class: initAdapter starts the SDK with a
 * seller id from the adapter config, and loadAd sends a rewarded auction request with an optional
 * price floor. On a successful auction a RewardedAd is created and loaded, and the winning price
 * and creative id are stored for getPriority and getCreativeID. isReady and show both require that
 * ad to report it can show. onDestroy removes listeners and destroys the builder, request and ad.
 * Load and show failures go to the shared AdCallback.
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
import io.bidmachine.models.AuctionResult;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedRequest;
import io.bidmachine.utils.BMError;

import adapter.AdCallback;

import org.json.JSONObject;

import listeners.InitListener;

/**
 * MediationAdapter - RewardAd for Bidmachine
 */

public final class MA2BidmachineAdapterRewardVideo extends MA2BaseAdapter {
    public static final int DEFAULT_CODE = 0;


    /**
     * Replaced on every loadAd call; only the latest request is destroyed by onDestroy.
     */
    @Nullable
    public RewardedRequest request;
    @Nullable
    public RewardedRequest.Builder requestBuilder;
    /**
     * Set only when an auction succeeds with a live activity; null otherwise and after onDestroy.
     */
    @Nullable
    public RewardedAd rewardedAd;

    @Nullable
    public String creativeId;


    public MA2BidmachineAdapterRewardVideo(@NonNull Activity activity,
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
     * Returns false through the callback for a missing config map, a null or empty seller id, or
     * any exception while reading it (such as a non-String value); a successful start is reported
     * by the InitListener built around the callback.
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
        requestBuilder = new RewardedRequest.Builder();
        if (adapterInfo.priority != null) {
            // Priority is stored in thousandths, so 2000 becomes a floor of 2.0; without a
            // priority no floor is attached.
            PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor(adapterInfo.priority.doubleValue() / 1000);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        requestBuilder.setListener(new RewardedRequest.AdRequestListener() {
            @Override
            public void onRequestSuccess(@NonNull RewardedRequest ad, @NonNull AuctionResult result) {
                // A reported success with no auction result or an expired request is turned into a
                // load failure with code -9999, and no ad is created.
                if (ad.getAuctionResult() == null || ad.isExpired()) {
                    JSONObject jsonError = new JSONObject();
                    try {
                        jsonError.put(StringDecoder.decode("", ""), -9999);
                        jsonError.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignored) {

                    }
                    listener.onLoadFailed(MA2BidmachineAdapterRewardVideo.this, jsonError.toString());
                } else {
                    creativeId = result.getCreativeId();
                    // Scales and truncates the price: 0.75 becomes 750, while anything below 0.001
                    // becomes 0, leaving getPriority on the configured value.
                    postPriority = (int) (result.getPrice() * 1000);

                    // Reset first so that, when the activity is gone, no ad from an earlier load
                    // remains.
                    rewardedAd = null;
                    if(activityRef.get()!=null) {
                        RewardedAd ad2 = new RewardedAd(activityRef.get());
                        // The rewarded listener reaches this adapter through a RewardVideoHolder.
                        ad2.setListener(new BidmachineRewardedListener(new RewardVideoHolder()));
                        ad2.load(ad);
                        rewardedAd = ad2;
                    }

                }
            }

            @Override
            public void onRequestFailed(@NonNull RewardedRequest ad, @NonNull BMError bmError) {
                // Sends BidMachine's error code and message as JSON; if put throws, whatever was
                // already added is still reported.
                JSONObject jsonError = new JSONObject();
                try {
                    jsonError.put(StringDecoder.decode("", ""), bmError.getCode());
                    jsonError.put(StringDecoder.decode("", ""), bmError.getMessage());
                } catch (Exception ignored) {

                }
                listener.onLoadFailed(MA2BidmachineAdapterRewardVideo.this, jsonError.toString());
            }

            @Override
            public void onRequestExpired(@NonNull RewardedRequest ad) {

            }
        });
        request = requestBuilder.build();
        // If the activity has been released the request is built but not sent, so no load result
        // is reported for this call.
        if (activityRef.get() != null) {
            request.request(activityRef.get());
        }
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final int getPriority() {
        // Uses the last auction price when it is positive, otherwise the base priority.
        return postPriority > 0 ? postPriority : super.getPriority();
    }

    @Override
    public boolean isReady() {
        // True only when a successful auction produced an ad that BidMachine still reports as
        // showable.
        return rewardedAd != null && rewardedAd.canShow();
    }

    @Override
    public void show() {
        // Checks the same condition as isReady, so a premature call reports onShowFailed rather
        // than throwing.
        if (rewardedAd != null && rewardedAd.canShow()) {
            rewardedAd.show();
        } else {
            listener.onShowFailed(MA2BidmachineAdapterRewardVideo.this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears listeners before destroying, so the builder's and ad's callbacks no longer point
        // at this adapter.
        if (requestBuilder != null) {
            requestBuilder.setListener(null);
        }
        requestBuilder = null;
        if (request != null) {
            request.destroy();
        }
        request = null;
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd.destroy();
        }
        rewardedAd = null;
    }

    /**
     * Gives the rewarded listener a reference to the enclosing adapter.
     */
    class RewardVideoHolder {
        @NonNull
        MA2BaseAdapter adapter = MA2BidmachineAdapterRewardVideo.this;
    }
}
