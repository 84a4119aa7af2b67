/*
 * Forwards BidMachine rewarded-ad callbacks to the listener of the adapter kept in the holder,
 * passing that adapter with most calls. A load succeeds only when the ad reports it can show. Load
 * errors, show errors and the not-showable case reach the listener as JSON strings keyed by
 * StringDecoder output. An impression is reported as shown and then as revenue paid. Close, click
 * and expiry are passed straight on, and the reward signal is forwarded without arguments. The
 * holder needs its adapter and listener set before the SDK calls back.
 */
package com.calratec.sdk.adapters.bidmachine;

import strings.StringDecoder;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedListener;
import io.bidmachine.utils.BMError;

import org.json.JSONObject;

public final class BidmachineRewardedListener implements RewardedListener {

    /**
     * Shared with the rewarded adapter; every callback reaches the adapter and its listener
     * through this reference.
     */
    public final MA2BidmachineAdapterRewardVideo.RewardVideoHolder holder;

    public BidmachineRewardedListener(MA2BidmachineAdapterRewardVideo.RewardVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(@NonNull IAd iAd) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        // A loaded ad that cannot be shown is reported as a load failure.
        if (rewardedAd == null || !rewardedAd.canShow()) {
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }

            // With put errors swallowed, the listener still hears of the failure, possibly with {}
            // as the payload.
            this.holder.adapter.listener.onLoadFailed(this.holder.adapter, errorJson.toString());
        } else {
            this.holder.adapter.listener.onLoaded(this.holder.adapter);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull IAd iAd, @NonNull final BMError bmError) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        JSONObject errorJson = new JSONObject();
        try {
            // Code then message under decoded keys; a throw on the first put leaves the message
            // out but the failure is still reported.
            errorJson.put(StringDecoder.decode("", ""), bmError.getCode());
            errorJson.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignored) {
        }
        this.holder.adapter.listener.onLoadFailed( this.holder.adapter, errorJson.toString());
    }

    @Override
    public void onAdImpression(@NonNull IAd iAd) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        // Order matters to the receiver: the shown call precedes revenue paid, and both happen
        // once per impression callback.
        this.holder.adapter.listener.onAdShown(this.holder.adapter);
        this.holder.adapter.listener.onRevenuePaid( this.holder.adapter);
    }

    @Override
    public void onAdShowFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put(StringDecoder.decode("", ""), bmError.getCode());
            errorJson.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (final Exception ignored) {
        }
        // Same code-and-message JSON as a load error, sent to onShowFailed so the listener can
        // tell a show failure from a load failure.
        this.holder.adapter.listener.onShowFailed(this.holder.adapter, errorJson.toString());

    }

    @Override
    public void onAdClosed(@NonNull IAd iAd, boolean b) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        // The SDK's boolean is dropped; only the fact of closing reaches the listener.
        this.holder.adapter.listener.onAdClosed(this.holder.adapter);
    }

    @Override
    public void onAdClicked(@NonNull IAd iAd) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        this.holder.adapter.listener.onAdClicked(this.holder.adapter);
    }

    @Override
    public void onAdExpired(@NonNull IAd iAd) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        this.holder.adapter.listener.onExpired(this.holder.adapter);
    }

    @Override
    public void onAdRewarded(@NonNull IAd iAd) {
        RewardedAd rewardedAd = (RewardedAd) iAd;
        // Unlike the other forwards, this call passes no adapter, so the receiver cannot tell from
        // the call which adapter earned the reward.
        this.holder.adapter.listener.onRewarded();
    }
}
