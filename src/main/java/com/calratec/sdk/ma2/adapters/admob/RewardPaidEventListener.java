package com.calratec.sdk.ma2.adapters.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class RewardPaidEventListener implements OnPaidEventListener {

    public final MA2AdmobAdapterRewardVideo.RewardAdapterHolder holder;

    public RewardPaidEventListener(MA2AdmobAdapterRewardVideo.RewardAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        holder.adapter.postPriority = (int)adValue.getValueMicros();
        holder.adapter.listener.onRevenuePaid(holder.adapter);
    }
}
