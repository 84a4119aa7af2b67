/*
 * Forwards BidMachine banner callbacks to the listener of the adapter kept in the holder, passing
 * that adapter with each call. A load counts as a success only if the loaded view reports it can
 * show. Otherwise, and on SDK load errors, onLoadFailed receives a JSON string whose keys come
 * from StringDecoder. Clicks and expiry are passed straight on. The holder, its adapter and that
 * listener must be in place before the SDK first calls back.
 */
package com.calratec.sdk.adapters.bidmachine;

import strings.StringDecoder;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.banner.BannerListener;
import io.bidmachine.banner.BannerView;
import io.bidmachine.utils.BMError;

import org.json.JSONObject;

public final class BidmachineBannerListener implements BannerListener {

    /**
     * Shared with the banner adapter; every forwarding call reaches the adapter and its listener
     * through this reference.
     */
    public final MA2BidmachineAdapterBanner.BannerHolder holder;

    public BidmachineBannerListener(MA2BidmachineAdapterBanner.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(@NonNull IAd iAd) {
        BannerView bannerView = (BannerView) iAd;
        // A loaded ad that cannot be shown is reported as a load failure.
        if (bannerView == null || !bannerView.canShow()) {
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }

            // Exceptions from put are swallowed, so the failure is still reported even if the
            // object stays empty and serializes as {}.
            this.holder.adapter.listener.onLoadFailed(this.holder.adapter, errorJson.toString());
        } else {
            this.holder.adapter.listener.onLoaded(this.holder.adapter);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull IAd iAd, @NonNull final BMError bmError) {
        BannerView bannerView = (BannerView) iAd;
        JSONObject errorJson = new JSONObject();
        try {
            // Code and message go under two decoded keys; if the first put throws, the message is
            // skipped but the failure is still forwarded.
            errorJson.put(StringDecoder.decode("", ""), bmError.getCode());
            errorJson.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignored) {
        }
        this.holder.adapter.listener.onLoadFailed( this.holder.adapter, errorJson.toString());
    }

    @Override
    public void onAdClicked(@NonNull IAd iAd) {
        BannerView bannerView = (BannerView) iAd;
        this.holder.adapter.listener.onAdClicked(this.holder.adapter);

    }

    @Override
    public void onAdShowFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
        final BannerView bannerView = (BannerView) iAd;
    }

    @Override
    public void onAdImpression(@NonNull IAd iAd) {
        BannerView bannerView = (BannerView) iAd;
    }

    @Override
    public void onAdExpired(@NonNull IAd iAd) {
        BannerView bannerView = (BannerView) iAd;
        this.holder.adapter.listener.onExpired(this.holder.adapter);
    }
}
