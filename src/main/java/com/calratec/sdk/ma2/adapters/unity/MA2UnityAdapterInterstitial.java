package com.calratec.sdk.ma2.adapters.unity;

import strings.StringDecoder;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.AdCallback;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

import listeners.InitListener;

public final class MA2UnityAdapterInterstitial extends MA2BaseAdapter {
    public static final int ZERO_VALUE = 0;

    @Nullable
    public String loadedAdId = null;

    public MA2UnityAdapterInterstitial(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo adapterInfo, @NonNull AdCallback listener) {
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
    public void initTimeOut() {
        initTimeOut(2);
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return null;
    }

    @Override
    public int initTestRetryCount() {
        return 10;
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
                        callback.onResult(true);//已经初始化了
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

        loadedAdId = null;
        lastSuccessTime = ZERO_VALUE;

        UnityAds.load(adapterInfo.id, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                loadedAdId = placementId;
                lastSuccessTime = SystemClock.elapsedRealtime();
                listener.onLoaded(MA2UnityAdapterInterstitial.this);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                loadedAdId = null;
                lastSuccessTime = ZERO_VALUE;
                final JSONObject errInfo = new JSONObject();
                try {
                    errInfo.put(StringDecoder.decode("", ""), error.ordinal());
                    if (message != null) {
                        errInfo.put(StringDecoder.decode("", ""), message);
                    }
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2UnityAdapterInterstitial.this, errInfo.toString());
            }
        });
    }

    @Override
    public boolean isReady() {
        return loadedAdId != null && !isExpired();//广告在限制的时间内可以出
    }

    @Override
    public void show() {
        if (loadedAdId != null) {
            UnityAds.show(activityRef.get(), loadedAdId, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    loadedAdId = null;
                    lastSuccessTime = ZERO_VALUE;
                    final JSONObject errInfo = new JSONObject();
                    try {
                        errInfo.put(StringDecoder.decode("", ""), error.ordinal());
                        if (message != null) {
                            errInfo.put(StringDecoder.decode("", ""), message);
                        }
                    } catch (Exception ignored) {
                    }
                    listener.onShowFailed(MA2UnityAdapterInterstitial.this, errInfo.toString());
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    listener.onAdShown(MA2UnityAdapterInterstitial.this);
                    listener.onRevenuePaid(MA2UnityAdapterInterstitial.this);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    listener.onAdClicked(MA2UnityAdapterInterstitial.this);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    loadedAdId = null;
                    lastSuccessTime = ZERO_VALUE;
                    listener.onAdClosed(MA2UnityAdapterInterstitial.this);
                }
            });
        } else {
            //没有已加载的广告
            listener.onShowFailed(this, StringDecoder.decode("", ""));
        }
    }
}
