package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import crypto.StringDecryptor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.analytics.a_2;

import org.json.JSONObject;

import adapter.AdCallback;

import com.calratec.sdk.utils.TaskScheduler;

public final class MA2MaxAdapterBanner extends MA2MaxAdapter {

    public static String lastAdUnitId = "";

    public MaxAdView adView = null;

    public MA2MaxAdapterBanner(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo adapterInfo, @NonNull AdCallback callback) {
        super(activity, adapterInfo, callback);
    }

    @Nullable
    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public void destroyBannerView() {}

    @Override
    public final void initAdapter(@NonNull MA2BaseAdapter.InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public final void loadAd() {
        int manType = a_2.getManT();
        if (manType == 6) {
            if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
                JSONObject ex = new JSONObject();
                try {
                    ex.put(StringDecryptor.decrypt("",
                            ""), -9999);
                    ex.put(StringDecryptor.decrypt("",
                            ""), StringDecryptor.decrypt("",
                            ""));
                } catch (Exception ignored) {}

                listener.onLoadFailed(this, ex.toString());
                return;
            }

            boolean isNewBanner = true;

            if (lastAdUnitId != null && adapterInfo.id.contentEquals(lastAdUnitId)) {
                if (adapterInfo.ickw == null || adapterInfo.ickw <= 0) {
                    isNewBanner = false;
                }
            }
            //广告ID变化或ickw大于0时清除缓存的广告视图
            if (isNewBanner) {
                MA2MaxBannerViewManager.getInstance().clearMaxAdView();
                lastAdUnitId = adapterInfo.id;
            }

            adView = MA2MaxBannerViewManager.getInstance().getMaxAdView();

            if (adView == null) {
                int bannerSize = a_2.getInstance().gctmWhPx();
                if (bannerSize != 0) {
                    adView = new MaxAdView(adapterInfo.id, MaxAdFormat.BANNER, activityRef.get());
                } else {
                    adView = new MaxAdView(adapterInfo.id, activityRef.get());
                }
                adView.setExtraParameter(StringDecryptor.decrypt("",
                        ""), StringDecryptor.decrypt("",
                        ""));
                adView.setExtraParameter(StringDecryptor.decrypt("",
                        ""), StringDecryptor.decrypt("",
                        ""));
                if (bannerSize != 0) {
                    adView.setLocalExtraParameter(StringDecryptor.decrypt("",
                            ""), bannerSize);
                }
                adView.stopAutoRefresh();
                MA2MaxBannerViewManager.getInstance().addMaxAdView(adView);
            }

            if (adapterInfo.ceil != null) {
                adView.setExtraParameter(StringDecryptor.decrypt("",
                        ""), adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.execute(this::reportHealth);
                }
            }
        }
        else {
            if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
                JSONObject ex = new JSONObject();
                try {
                    ex.put(StringDecryptor.decrypt("",
                            ""), -9999);
                    ex.put(StringDecryptor.decrypt("",
                            ""), StringDecryptor.decrypt("",
                            ""));
                } catch (Exception ignored) {}

                listener.onLoadFailed(this, ex.toString());
                return;
            }

            boolean isNewBanner = false;

            if (!adapterInfo.id.contentEquals(lastAdUnitId) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                isNewBanner = true;
            }
            //广告ID变化或ickw大于0时清除缓存的广告视图
            if (isNewBanner) {
                MA2MaxBannerViewManager.getInstance().clearMaxAdView();
                lastAdUnitId = adapterInfo.id;
            }

            adView = MA2MaxBannerViewManager.getInstance().getMaxAdView();

            if (adView == null) {
                int bannerSize = a_2.getInstance().gctmWhPx();
                if (bannerSize != 0) {
                    adView = new MaxAdView(adapterInfo.id, MaxAdFormat.BANNER, activityRef.get());
                } else {
                    adView = new MaxAdView(adapterInfo.id, activityRef.get());
                }
                adView.setExtraParameter(StringDecryptor.decrypt("",
                        ""), StringDecryptor.decrypt("",
                        ""));
                adView.stopAutoRefresh();
                adView.setExtraParameter(StringDecryptor.decrypt("",
                        ""), StringDecryptor.decrypt("",
                        ""));
                if (bannerSize != 0) {
                    adView.setLocalExtraParameter(StringDecryptor.decrypt("",
                            ""), bannerSize);
                }
                MA2MaxBannerViewManager.getInstance().addMaxAdView(adView);
            }
        }

        adView.setCustomData(a_2.gMxCsDai(adapterUUID));
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                maxAd = ad;
                listener.onLoaded(MA2MaxAdapterBanner.this);
            }

            @Override
            public void onAdExpanded(MaxAd ad) {}

            @Override
            public void onAdCollapsed(MaxAd ad) {}

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                maxError = error;

                JSONObject ex = new JSONObject();
                try {
                    ex.put(StringDecryptor.decrypt("",
                            ""), error.getCode());
                    ex.put(StringDecryptor.decrypt("",
                            ""), error.getMessage());
                    ex.put(StringDecryptor.decrypt("",
                            ""), error.getMediatedNetworkErrorCode());
                    ex.put(StringDecryptor.decrypt("",
                            ""), error.getMediatedNetworkErrorMessage());
                } catch (Exception ignored) {}
                listener.onShowFailed(MA2MaxAdapterBanner.this, ex.toString());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MA2MaxAdapterBanner.this);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                maxAd = null;
                maxError = error;

                JSONObject ex = new JSONObject();
                try {
                    ex.put(StringDecryptor.decrypt("",
                            ""), error.getCode());
                    ex.put(StringDecryptor.decrypt("",
                            ""), error.getMessage());
                } catch (Exception ignored) {}

                listener.onLoadFailed(MA2MaxAdapterBanner.this, ex.toString());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(MA2MaxAdapterBanner.this);
            }
        });

        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(@NonNull MaxAd ad) {
                listener.onRevenuePaid(MA2MaxAdapterBanner.this);
            }
        });

        maxAd = null;
        maxError = null;
        if (keyword != null) {
            MA2MaxBannerViewManager.getInstance().setKeyWord(keyword);
        }
        keyword = null;
        adView.loadAd();
    }

    private void reportHealth() {
        a_2.aHlMxCl(adapterUUID, 1, adapterInfo.id, adapterInfo.ceil);
    }
}
