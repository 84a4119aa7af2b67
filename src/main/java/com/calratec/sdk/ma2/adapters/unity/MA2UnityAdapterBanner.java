package com.calratec.sdk.ma2.adapters.unity;

import strings.StringDecoder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.AdCallback;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import org.json.JSONObject;

import listeners.InitListener;

public final class MA2UnityAdapterBanner extends MA2BaseAdapter {
    public static final int ZERO_VALUE = 0;

    @Nullable
    public BannerView bannerView;

    public MA2UnityAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return null;
    }

    @Override
    public final void initAdapter(@NonNull InitCallback callback) {
        if (adapterInfo.info != null) {
            try {
                String gameId = (String) adapterInfo.info.get(StringDecoder.decode("", ""));

                if (gameId == null || gameId.isEmpty()) {
                    callback.onResult(false);
                } else {
                    if (UnityAds.isInitialized()) {
                        //已经初始化了
                        callback.onResult(true);
                    } else {
                        UnityAds.initialize(activityRef.get(), gameId, new InitListener(this, callback));
                    }
                }
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode("", ""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public final void loadAd() {
        if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
            final JSONObject errInfo = new JSONObject();
            try {
                errInfo.put(StringDecoder.decode("", ""), -9999);
                errInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, errInfo.toString());
            return;
        }

        UnityBannerSize bannerSize;
        if (activityRef.get() != null) {
            bannerSize = UnityBannerSize.getDynamicSize(activityRef.get().getApplicationContext());
        } else {
            bannerSize = new UnityBannerSize(320, 50);
        }

        bannerView = new BannerView(activityRef.get(), adapterInfo.id, bannerSize);
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                listener.onLoaded(MA2UnityAdapterBanner.this);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                final JSONObject errOut = new JSONObject();
                try {
                    if (errorInfo != null) {
                        errOut.put(StringDecoder.decode("", ""), errorInfo.errorCode.ordinal());
                        errOut.put(StringDecoder.decode("", ""), errorInfo.errorMessage);
                    } else {
                        errOut.put(StringDecoder.decode("", ""), -1);
                        errOut.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2UnityAdapterBanner.this, errOut.toString());
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
                listener.onAdClicked(MA2UnityAdapterBanner.this);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
            }

            @Override
            public void onBannerShown(BannerView bannerAdView) {
            }
        });

        bannerView.load();
    }

    @Nullable
    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
        }
        bannerView = null;
    }

    @Override
    public void initTimeOut() {
        initTimeOut(2);
    }

    @Override
    public int initTestRetryCount() {
        return 10;
    }
}
