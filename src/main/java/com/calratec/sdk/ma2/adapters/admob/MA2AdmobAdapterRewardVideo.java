package com.calratec.sdk.ma2.adapters.admob;

import strings.StringDecoder;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adapter.AdCallback;

import org.json.JSONObject;

public final class MA2AdmobAdapterRewardVideo extends MA2BaseAdapter {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The loaded ad; cleared when a new load starts, when loading fails, or in onDestroy.
     */
    @Nullable
    public RewardedAd rewardedAd = null;
    @Nullable
    @Override
    public String getCreativeID() {
        return (rewardedAd != null) ? rewardedAd.getResponseInfo().getResponseId() : null;
    }
    @Override
    public boolean hasRevenueCallback() {
        return true;
    }
    @Override
    public boolean isNeedMainThreadLoad() {
        return true;
    }
    @Override
    public boolean isNeedMainThreadInit() {
        return true;
    }
    @Override
    public boolean isReady() {
        return rewardedAd != null && !isExpired();
    }

    public MA2AdmobAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdCallback adCallback) {
        super(activity, info, adCallback);
    }
    @Override
    public final void initAdapter(@NonNull InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public final void loadAd() {
        String errorPrefix = StringDecoder.decode("", "");

        if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {
            try {
                final AdRequest adRequest = new AdRequest.Builder().build();
                rewardedAd = null;
                lastSuccessTime = 0;
                RewardedAd.load(activityRef.get(),
                        isOpenTestMode ? StringDecoder.decode("",
                                "") : adapterInfo.id, adRequest,
                        new RewardedAdLoadCallback(){
                            @Override public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                rewardedAd = null;
                                lastSuccessTime = 0;
                                JSONObject errInfo = new JSONObject();
                                try {
                                    errInfo.put(StringDecoder.decode("", ""), loadAdError.getCode());
                                    errInfo.put(StringDecoder.decode("", ""), loadAdError.getMessage());
                                } catch (Exception ignored) { }
                                listener.onLoadFailed(MA2AdmobAdapterRewardVideo.this, errInfo.toString());
                            }

                            @Override public final void onAdLoaded(@NonNull RewardedAd ad) {
                                super.onAdLoaded(ad);
                                postPriority = -1;
                                rewardedAd = ad;
                                lastSuccessTime = SystemClock.elapsedRealtime();
                                rewardedAd.setFullScreenContentCallback(new RewardFullScreenCallback(new RewardAdapterHolder()));
                                rewardedAd.setOnPaidEventListener(new RewardPaidEventListener(new RewardAdapterHolder()));
                                listener.onLoaded(MA2AdmobAdapterRewardVideo.this);
                            }
                        });
            } catch (Exception exception) {
                LogUtil.logError(new Object[]{StringDecoder.decode("",
                        ""), exception.getMessage()});
                exception.printStackTrace();
                JSONObject errInfo = new JSONObject();
                try {
                    errInfo.put(StringDecoder.decode("", ""), -9999);
                    errInfo.put(StringDecoder.decode("", ""), errorPrefix + exception.getMessage());
                } catch (Exception ignored) { }
                listener.onLoadFailed(this, errInfo.toString());
            }
        } else {
            JSONObject errInfo = new JSONObject();
            try {
                errInfo.put(StringDecoder.decode("", ""), -9999);
                errInfo.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            } catch (Exception ignored) { }
            listener.onLoadFailed(this, errInfo.toString());
        }
    }

    @Override
    public void show() {
        if (rewardedAd != null && activityRef.get() != null) {
            rewardedAd.show(activityRef.get(), new OnUserEarnedRewardListener() {
                @Override public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    listener.onRewarded();
                }
            });
        } else {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
            lastSuccessTime = 0;
        }
    }

    /**
     * Gives the ad callbacks access to this adapter.
     */
    class RewardAdapterHolder {
        @NonNull
        MA2BaseAdapter adapter = MA2AdmobAdapterRewardVideo.this;
    }
}
