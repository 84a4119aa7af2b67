package com.calratec.sdk.ma2.adapters.max;

import android.os.CountDownTimer;

// 主广告位的重试定时器, 到时后重新加载主广告位
public final class PrimaryRetryTimer extends CountDownTimer {
    // 构造函数中明确基类要求的两个参数
    public PrimaryRetryTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public final void onFinish() {
        // 延时结束后请求广告
        MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(1);
        MA2MaxAdapterRewardVideoDoublePingPong.refreshPrimaryAd();
        MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
        MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
        MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().loadAd();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // 无需处理 onTick
    }
}
