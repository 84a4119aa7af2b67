package com.calratec.sdk.ma2.adapters.admob;

import strings.StringDecoder;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.json.JSONObject;

public final class RewardFullScreenCallback extends FullScreenContentCallback {
    public final MA2AdmobAdapterRewardVideo.RewardAdapterHolder holder;

    public RewardFullScreenCallback(MA2AdmobAdapterRewardVideo.RewardAdapterHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        holder.adapter.listener.onAdClosed(holder.adapter);
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        holder.adapter.listener.onAdClicked(holder.adapter);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        JSONObject errInfo = new JSONObject();
        try {
            errInfo.put(StringDecoder.decode("", ""), adError.getCode());
            errInfo.put(StringDecoder.decode("", ""), adError.getMessage());
        } catch (Exception ignored) { }
        holder.adapter.listener.onShowFailed(holder.adapter, errInfo.toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        holder.adapter.listener.onAdShown(holder.adapter);
    }
}
