package com.calratec.sdk.ma2.adapters.max;

import android.os.CountDownTimer;

public final class BackupReloadTimer extends CountDownTimer {

    public BackupReloadTimer(long millisInFuture) {
        super(millisInFuture, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {}

    @Override
    public final void onFinish() {
        MA2MaxAdapterInterstitialDoublePingPong.setBackupState(1);
        MA2MaxAdapterInterstitialDoublePingPong.recreateBackupInterstitial();
        MA2MaxAdapterInterstitialDoublePingPong.getBackupInterstitial().setListener(MA2MaxAdapterInterstitialDoublePingPong.getListener());
        MA2MaxAdapterInterstitialDoublePingPong.getBackupInterstitial().setRevenueListener(MA2MaxAdapterInterstitialDoublePingPong.getListener());
        MA2MaxAdapterInterstitialDoublePingPong.getBackupInterstitial().loadAd();
    }
}
