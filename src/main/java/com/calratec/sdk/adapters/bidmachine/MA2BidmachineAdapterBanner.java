/*
 * Wraps BidMachine banner ads for the mediation layer: initAdapter starts the BidMachine SDK with
 * a seller id read from the adapter's config map, and loadAd runs a 320x50 auction whose price
 * floor comes from the configured priority. A successful auction creates and loads a BannerView.
 * The winning price and creative id are kept in fields that getPriority and getCreativeID report.
 * getBannerView hands the view out only once BidMachine says it can show, onDestroy detaches
 * listeners and releases the builder, request and view, and load failures reach the shared
 * AdCallback as a JSON string.
 */
package com.calratec.sdk.adapters.bidmachine;

import strings.StringDecoder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.banner.BannerRequest;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.banner.BannerView;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import adapter.AdCallback;

import org.json.JSONObject;

import listeners.InitListener;

/**
 * MediationAdapter - BannerAd for Bidmachine
 */

public final class MA2BidmachineAdapterBanner extends MA2BaseAdapter {
    public static final int DEFAULT_CODE = 0;

    /**
     * Set only when an auction succeeds while the activity is still alive; null before that, after
     * a failed auction and after onDestroy.
     */
    @Nullable
    public BannerView bannerView;
    @Nullable
    public BannerRequest request;
    @Nullable
    public BannerRequest.Builder requestBuilder;

    @Nullable
    public String creativeId;


    public MA2BidmachineAdapterBanner(@NonNull Activity activity,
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
     * Reports false without touching BidMachine when the config map is missing, the seller id is
     * null or empty, or reading it throws (a ClassCastException if the value is not a String);
     * otherwise the outcome is reported through the InitListener that wraps the callback.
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
            if (isOpenTestMode) {
                BidMachine.setTestMode(true);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""), e.getMessage());
            callback.onResult(false);
        }
    }

    @Override
    public final void loadAd() {
        // Each call replaces the builder and request fields, so onDestroy only releases the
        // objects from the most recent load.
        requestBuilder = new BannerRequest.Builder().setSize(BannerSize.Size_320x50);
        if (adapterInfo.priority != null) {
            // Priority is in thousandths of the bid unit, so a priority of 1500 becomes a floor of
            // 1.5; with no priority the request carries no floor.
            PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor(adapterInfo.priority.doubleValue() / 1000);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        requestBuilder.setListener(new BannerRequest.AdRequestListener() {
            @Override
            public void onRequestSuccess(@NonNull BannerRequest ad, @NonNull AuctionResult result) {
                // A success callback can still carry no auction result or an already expired
                // request; both become a load failure with the fixed code -9999 and no view is
                // built.
                if (ad.getAuctionResult() == null || ad.isExpired()) {
                    JSONObject jsonError = new JSONObject();
                    try {
                        jsonError.put(StringDecoder.decode("", ""), -9999);
                        jsonError.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignored) {

                    }
                    listener.onLoadFailed(MA2BidmachineAdapterBanner.this, jsonError.toString());
                } else {
                    creativeId = result.getCreativeId();
                    // Scales the winning price to the priority unit and truncates: a price of 1.25
                    // gives 1250, while 0.0004 gives 0, which makes getPriority fall back to the
                    // configured value.
                    postPriority = (int) (result.getPrice() * 1000);

                    // Cleared first so that, if the activity is gone, no view from an earlier
                    // auction survives.
                    bannerView = null;
                    if (activityRef.get() != null) {
                        BannerView view = new BannerView(activityRef.get());
                        // The listener reaches this adapter through a BannerHolder instead of
                        // receiving it directly.
                        view.setListener(new BidmachineBannerListener(new BannerHolder()));
                        view.load(ad);
                        bannerView = view;
                    }

                }
            }

            @Override
            public void onRequestFailed(@NonNull BannerRequest ad, @NonNull BMError bmError) {
                // Passes BidMachine's own error code and message on as JSON; if a put throws, the
                // partly filled object is still sent.
                JSONObject jsonError = new JSONObject();
                try {
                    jsonError.put(StringDecoder.decode("", ""), bmError.getCode());
                    jsonError.put(StringDecoder.decode("", ""), bmError.getMessage());
                } catch (Exception ignored) {

                }
                listener.onLoadFailed(MA2BidmachineAdapterBanner.this, jsonError.toString());
            }

            @Override
            public void onRequestExpired(@NonNull BannerRequest ad) {

            }
        });
        request = requestBuilder.build();
        // Without a live activity the request is built but never sent, so this load produces no
        // callback.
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
        // Prefers the price from the last successful auction and uses the base priority only while
        // that value is zero or negative.
        return postPriority > 0 ? postPriority : super.getPriority();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the objects are destroyed, so the builder's and view's
        // callbacks no longer point at this adapter.
        if (requestBuilder != null) {
            requestBuilder.setListener(null);
        }
        requestBuilder = null;
        if (request != null) {
            request.destroy();
        }
        request = null;
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
        }
        bannerView = null;
    }

    @Nullable
    @Override
    public View getBannerView() {
        // Null until the view exists and reports it can show, so callers must treat null as not
        // ready.
        return (bannerView != null && bannerView.canShow()) ? bannerView : null;
    }

    /**
     * Gives the banner listener a reference to the enclosing adapter.
     */
    class BannerHolder {
        @NonNull
        MA2BaseAdapter adapter = MA2BidmachineAdapterBanner.this;
    }
}
