package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import crypto.StringDecryptor;

import text.MessageBuilder;
import text.StringHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.analytics.a_2;

import org.json.JSONObject;

import adapter.AdCallback;

import com.calratec.sdk.utils.TaskScheduler;

public final class MA2MaxAdapterInterstitial extends MA2MaxAdapter {
    public static MaxInterstitialAd interstitialAd;
    public static String lastAdUnitId = "";

    public MA2MaxAdapterInterstitial(@NonNull Activity activity,
                                     @NonNull MA2BaseAdapter.MA2AdapterInfo adapterInfo,
                                     @NonNull AdCallback callback) {
        super(activity, adapterInfo, callback);
    }

    @Override
    public boolean isReady() {
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }

    @Override
    public final void initAdapter(@NonNull MA2BaseAdapter.InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            String sessionId = adapterUUID;
            if (maxAd != null && maxAd.getCreativeId() != null) {
                sessionId = MessageBuilder.start(StringHelper.concat(sessionId,
                        StringDecryptor.decrypt("",
                                "")))
                        .append(maxAd.getCreativeId()).toString();
            }
            interstitialAd.showAd("", a_2.gMxCsDai(sessionId));
        } else {
            listener.onShowFailed(this,StringDecryptor.decrypt("",
                    ""));
        }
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

            if (lastAdUnitId != null && adapterInfo.id.contentEquals(lastAdUnitId)) {
                if (adapterInfo.ickw != null && adapterInfo.ickw > 0) {
                    if (interstitialAd != null) {
                        interstitialAd.setListener(null);
                        interstitialAd.setRevenueListener(null);
                        interstitialAd.destroy();
                    }

                    interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                    lastAdUnitId = adapterInfo.id;
                }
            } else {
                if (interstitialAd != null) {
                    interstitialAd.setListener(null);
                    interstitialAd.setRevenueListener(null);
                    interstitialAd.destroy();
                }

                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                lastAdUnitId = adapterInfo.id;
            }

            if (adapterInfo.ceil != null) {
                interstitialAd.setExtraParameter(StringDecryptor.decrypt("",
                        ""), adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.execute(this::reportHealth);
                }
            }
        } else {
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

            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
            } else {
                if (!adapterInfo.id.contentEquals(interstitialAd.getAdUnitId()) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                    if (interstitialAd != null) {
                        interstitialAd.setListener(null);
                        interstitialAd.setRevenueListener(null);
                        interstitialAd.destroy();
                    }

                    interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                }
            }
        }

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                maxAd = ad;
                listener.onLoaded(MA2MaxAdapterInterstitial.this);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onAdShown(MA2MaxAdapterInterstitial.this);
            }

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

                listener.onShowFailed(MA2MaxAdapterInterstitial.this, ex.toString());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MA2MaxAdapterInterstitial.this);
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

                listener.onLoadFailed(MA2MaxAdapterInterstitial.this, ex.toString());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(MA2MaxAdapterInterstitial.this);
            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(@NonNull MaxAd ad) {
                listener.onRevenuePaid(MA2MaxAdapterInterstitial.this);
            }
        });

        maxAd = null;
        maxError = null;
        if (keyword != null) {
            interstitialAd.setLocalExtraParameter(StringDecryptor.decrypt("",
                    ""), keyword);
        }
        keyword = null;
        interstitialAd.loadAd();
    }

    private void reportHealth() {
        a_2.aHlMxCl(adapterUUID, 2, adapterInfo.id, adapterInfo.ceil);
    }
}
