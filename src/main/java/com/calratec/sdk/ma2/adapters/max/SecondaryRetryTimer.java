package com.calratec.sdk.ma2.adapters.max;

import android.os.CountDownTimer;

// 后台广告位的重试定时器, 到时后重新加载后台广告位
public final class SecondaryRetryTimer extends CountDownTimer {
    // 构造函数中明确基类要求的两个参数
    public SecondaryRetryTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public final void onFinish() {
        // 延时结束后请求广告
        MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(1);
        MA2MaxAdapterRewardVideoDoublePingPong.refreshSecondaryAd();
        MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
        MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
        MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().loadAd();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // 无需处理 onTick
    }
}
