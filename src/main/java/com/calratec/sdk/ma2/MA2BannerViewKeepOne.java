package com.calratec.sdk.ma2;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ad.manager.AdListener2;

import adapter.BannerRotator;

import mediation.AdResultListener;

public final class MA2BannerViewKeepOne extends RelativeLayout {

    public final BannerRotator bannerManager;

    public MA2BannerViewKeepOne(String sceneName, Activity activity) {
        super(activity.getApplicationContext());
        bannerManager = new BannerRotator(sceneName, activity, this);
    }

    public void setListener(@Nullable AdListener2 listener) {
        bannerManager.listener = listener;
    }

    public void setRevenueListener(@Nullable final AdResultListener callback){
        bannerManager.bannerCallback = callback;
    }
}
