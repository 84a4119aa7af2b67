package com.calratec.sdk.ma2.adapters.admob;

import strings.StringDecoder;

import adapter.AdCallback;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONObject;

public final class MA2AdmobAdapterInterstitial extends MA2BaseAdapter {

    public static final int RESERVED = 0;

    public @Nullable InterstitialAd interstitialAd = null;

    public MA2AdmobAdapterInterstitial(final @NonNull Activity activity, final @NonNull MA2AdapterInfo adapterInfo, @NonNull final AdCallback callback) {
        super(activity, adapterInfo, callback);
    }

    @Override
    public boolean isNeedMainThreadInit() { return true; }

    @Override
    public boolean isNeedMainThreadLoad() { return true; }

    @Override
    public final void initAdapter(@NonNull final InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public final void loadAd() {

        final String errorPrefix = StringDecoder.decode("",
                "");

        if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode("",
                        ""), -9999);
                object.put(StringDecoder.decode("",
                        ""), StringDecoder.decode("",
                        ""));
            } catch (Exception e) {}
            listener.onLoadFailed(this, object.toString());
            return;
        }

        try {
            final String adId = isOpenTestMode ? StringDecoder.decode("",
                    "") : adapterInfo.id;

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = null;
            lastSuccessTime = 0;
            InterstitialAd.load(activityRef.get(), adId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull final InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    postPriority = MJ_POST_PRIORITY_STATUS_WAITING;
                    interstitialAd = ad;
                    lastSuccessTime = SystemClock.elapsedRealtime();
                    interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(new InterstitialAdapterHolder()));
                    interstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(new InterstitialAdapterHolder()));
                    listener.onLoaded(MA2AdmobAdapterInterstitial.this);
                }

                @Override
                public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    interstitialAd = null;
                    lastSuccessTime = 0;
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode("", ""), loadAdError.getCode());
                        object.put(StringDecoder.decode("", ""), loadAdError.getMessage());
                    } catch (Exception e) {}
                    listener.onLoadFailed(MA2AdmobAdapterInterstitial.this, object.toString());
                }
            });
        }
        catch (Exception ex) {
            LogUtil.logError(StringDecoder.decode("",
                    ""), ex.getMessage());
            ex.printStackTrace();
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode("", ""), -9999);
                object.put(StringDecoder.decode("", ""), errorPrefix +ex.getMessage());
            } catch (Exception e) {}
            listener.onLoadFailed(this, object.toString());
        }
    }

    @Override
    public boolean hasRevenueCallback() { return true; }

    @Nullable
    @Override
    public String getCreativeID() {
        if (null != interstitialAd) {
            final ResponseInfo responseInfo = interstitialAd.getResponseInfo();
            return responseInfo.getResponseId();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return (null != interstitialAd) && (!isExpired());
    }

    @Override
    public void show() {
        if (null == interstitialAd || null == activityRef.get()) {
            listener.onShowFailed(this, StringDecoder.decode("",
                    ""));
            return;
        }
        interstitialAd.show(activityRef.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != interstitialAd) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd = null;
            lastSuccessTime = 0;
        }
    }

    class InterstitialAdapterHolder {
        @NonNull
        MA2BaseAdapter adapter = MA2AdmobAdapterInterstitial.this;
    }
}
