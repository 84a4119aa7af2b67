package com.calratec.sdk.ma2.adapters.max;

import android.os.CountDownTimer;

public final class PrimaryReloadTimer extends CountDownTimer {

    public PrimaryReloadTimer(long millisInFuture) {
        super(millisInFuture, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {}

    @Override
    public final void onFinish() {
        MA2MaxAdapterInterstitialDoublePingPong.setPrimaryState(1);
        MA2MaxAdapterInterstitialDoublePingPong.recreatePrimaryInterstitial();
        MA2MaxAdapterInterstitialDoublePingPong.getPrimaryInterstitial().setListener(MA2MaxAdapterInterstitialDoublePingPong.getListener());
        MA2MaxAdapterInterstitialDoublePingPong.getPrimaryInterstitial().setRevenueListener(MA2MaxAdapterInterstitialDoublePingPong.getListener());
        MA2MaxAdapterInterstitialDoublePingPong.getPrimaryInterstitial().loadAd();
    }
}
