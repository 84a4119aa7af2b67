package com.calratec.sdk.ma2.adapters.admob;

import strings.StringDecoder;

import adapter.AdCallback;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import org.json.JSONObject;

public final class MA2AdmobAdapterBanner extends MA2BaseAdapter {

    public static final int RESERVED = 0;

    public @Nullable AdView adView = null;

    public MA2AdmobAdapterBanner(final @NonNull Activity activity, final @NonNull MA2AdapterInfo adapterInfo, @NonNull final AdCallback callback) {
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
                object.put(StringDecoder.decode("", ""), -9999);
                object.put(StringDecoder.decode("", ""), StringDecoder.decode("",
                        ""));
            } catch (Exception e) {}
            listener.onLoadFailed(this, object.toString());
            return;
        }

        try {
            final String adId = isOpenTestMode ? StringDecoder.decode("",
                    "") : adapterInfo.id;

            adView = new AdView(activityRef.get());
            adView.setAdUnitId(adId);
            if (-1.0f != adWidth && -1.0f != adHeight) {
                AdSize adSize = new AdSize((int)adWidth, (int)adHeight);
                adView.setAdSize(adSize);
            }
            else {
                AdSize adSize = a_2.getInstance().getAdSize(activityRef.get());
                adView.setAdSize(adSize);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    listener.onLoaded(MA2AdmobAdapterBanner.this);
                }

                @Override
                public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode("", ""), loadAdError.getCode());
                        object.put(StringDecoder.decode("", ""), loadAdError.getMessage());
                    } catch (Exception e) {}
                    listener.onLoadFailed(MA2AdmobAdapterBanner.this, object.toString());
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    listener.onAdClosed(MA2AdmobAdapterBanner.this);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    listener.onAdClicked(MA2AdmobAdapterBanner.this);
                }
            });
            postPriority = MJ_POST_PRIORITY_STATUS_WAITING;
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull final AdValue adValue) {
                    postPriority = (int)adValue.getValueMicros();
                    listener.onRevenuePaid(MA2AdmobAdapterBanner.this);
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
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

    @Override
    public @Nullable View getBannerView() {
        return adView;
    }

    @Nullable
    @Override
    public String getCreativeID() {
        if (null != adView) {
            final ResponseInfo responseInfo = adView.getResponseInfo();
            return (null != responseInfo) ? responseInfo.getResponseId() : null;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != adView) {
            adView.setAdListener(null);
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }
}
