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
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.analytics.a_2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import adapter.AdCallback;

import com.calratec.sdk.utils.TaskScheduler;

/**
 * AppLovin MAX interstitial adapter that loads two ad units side by side.
 */
public final class MA2MaxAdapterInterstitialDouble extends MA2MaxAdapter {

    public static final class AdListener implements MaxAdListener, MaxAdRevenueListener {

        public WeakReference<MA2MaxAdapterInterstitialDouble> adapterRef;

        @Override
        public void onAdLoaded(final MaxAd ad) {
            if (getPrimaryAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                setPendingPrimaryAd(ad);
                setPrimaryState(STATE_AD_LOADED);
            } else {
                setPendingSecondaryAd(ad);
                setSecondaryState(STATE_AD_LOADED);
            }
            if (null != adapterRef.get() && null == adapterRef.get().maxAd) {
                adapterRef.get().maxAd = ad;
            }
            if (!isCallbackSent() && null != adapterRef.get()) {
                markCallbackSent();
                getLoadedCallback(adapterRef.get()).onLoaded(adapterRef.get());
            }
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError msg) {
            if (getPrimaryAd().getAdUnitId().contentEquals(adUnitId)) {
                setPrimaryState(STATE_AD_FAILED);
            } else {
                setSecondaryState(STATE_AD_FAILED);
            }
            if (null != adapterRef.get()) {
                adapterRef.get().maxError = msg;
            }
            JSONObject extras = new JSONObject();
            try {
                extras.put(StringDecryptor.decrypt("", ""), msg.getCode());
                extras.put(StringDecryptor.decrypt("", ""), msg.getMessage());
            } catch (Exception ignore) {}
            // Only report a failure once both ad units have failed
            if (!isCallbackSent() && null != adapterRef.get()) {
                if (STATE_AD_FAILED == getPrimaryState() && STATE_AD_FAILED == getSecondaryState()) {
                    markCallbackSent();
                    getCallback(adapterRef.get()).onLoadFailed(adapterRef.get(), extras.toString());
                }
            }
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError errorCode) {
            if (null != adapterRef.get()) {
                adapterRef.get().maxError = errorCode;
            }
            JSONObject extras = new JSONObject();
            try {
                extras.put(StringDecryptor.decrypt("", ""), errorCode.getCode());
                extras.put(StringDecryptor.decrypt("", ""), errorCode.getMessage());
                extras.put(StringDecryptor.decrypt("", ""), errorCode.getMediatedNetworkErrorCode());
                extras.put(StringDecryptor.decrypt("", ""), errorCode.getMediatedNetworkErrorMessage());
            } catch (Exception ignore) {}
            if (null != adapterRef.get()) {
                getFailureCallback(adapterRef.get()).onShowFailed(adapterRef.get(), extras.toString());
            }
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {
            if (null != adapterRef.get()) {
                getPrimaryAd();
                adapterRef.get().listener.onAdShown(adapterRef.get());
            }
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
            if (null != adapterRef.get()) {
                getPrimaryAd();
                adapterRef.get().listener.onAdClicked(adapterRef.get());
            }
        }

        @Override
        public void onAdHidden(final MaxAd ad) {
            if (null != adapterRef.get()) {
                getPrimaryAd();
                adapterRef.get().listener.onAdClosed(adapterRef.get());
            }
        }

        @Override
        public void onAdRevenuePaid(@NonNull final MaxAd ad) {
            if (null != adapterRef.get()) {
                getPrimaryAd();
                adapterRef.get().listener.onRevenuePaid(adapterRef.get());
            }
        }
    }

    private static final int                    STATE_INIT              = 0;
    private static final int                    STATE_AD_LOADING        = 1;
    private static final int                    STATE_AD_LOADED         = 2;
    private static final int                    STATE_AD_FAILED         = 3;

    public static int                           primaryState            =  STATE_INIT;
    public static int                           secondaryState          =  STATE_INIT;
    public static AdListener                    adListener                =  new AdListener();

    public static MaxInterstitialAd             primaryAd               =  null;
    public static MaxInterstitialAd             secondaryAd             =  null;
    public static MaxAd                         pendingPrimaryAd        =  null;
    public static MaxAd                         pendingSecondaryAd      =  null;

    public static boolean                       callbackSent            =  false;

    public MA2MaxAdapterInterstitialDouble(@NonNull final Activity activity, @NonNull final MA2AdapterInfo adapterInfo, @NonNull final AdCallback callback) {
        super(activity, adapterInfo, callback);
    }

    public static AdCallback getCallback(MA2MaxAdapterInterstitialDouble instance) {
        return instance.listener;
    }

    public static AdCallback getFailureCallback(MA2MaxAdapterInterstitialDouble instance) {
        return instance.listener;
    }

    public static AdCallback getLoadedCallback(MA2MaxAdapterInterstitialDouble instance) {
        return instance.listener;
    }

    public static MaxInterstitialAd getPrimaryAd() {
        return primaryAd;
    }

    public static void setPrimaryState(int primaryState) {
        MA2MaxAdapterInterstitialDouble.primaryState = primaryState;
    }

    public static void setSecondaryState(int secondaryState) {
        MA2MaxAdapterInterstitialDouble.secondaryState = secondaryState;
    }

    public static void setPendingPrimaryAd(MaxAd pendingPrimaryAd) {
        MA2MaxAdapterInterstitialDouble.pendingPrimaryAd = pendingPrimaryAd;
    }

    public static void setPendingSecondaryAd(MaxAd pendingSecondaryAd) {
        MA2MaxAdapterInterstitialDouble.pendingSecondaryAd = pendingSecondaryAd;
    }

    public static int getPrimaryState() {
        return primaryState;
    }

    public static int getSecondaryState() {
        return secondaryState;
    }

    public static void markCallbackSent() {
        callbackSent = true;
    }

    public static boolean isCallbackSent() {
        return callbackSent;
    }

    @Override
    public void loadAd() {

        callbackSent = false;
        adListener.adapterRef = new WeakReference<>(MA2MaxAdapterInterstitialDouble.this);

        // An ad is already loaded: report it right away instead of loading again
        if ((STATE_AD_LOADED == primaryState || STATE_AD_LOADED == secondaryState) && isReady()) {
            callbackSent = true;
            if (null != pendingPrimaryAd) {
                maxAd = pendingPrimaryAd;
            } else if (null != pendingSecondaryAd) {
                maxAd = pendingSecondaryAd;
            }
            listener.onLoaded(this);
            return;
        }

        if (6 == a_2.getManT()) {
            if (null == adapterInfo.id || adapterInfo.id.isEmpty() || null == adapterInfo.id1 || adapterInfo.id1.isEmpty()) {
                JSONObject extras = new JSONObject();
                try {
                    extras.put(StringDecryptor.decrypt("", ""), -9999);
                    extras.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                } catch (Exception ignore) {}
                listener.onLoadFailed(this, extras.toString());
                return;
            }
            final AppLovinSdk sdk = a_2.getInstance().getApplovinSDKInstance();
            if (null != sdk) {
                final AppLovinSdkSettings setting = sdk.getSettings();
                final String mix = adapterInfo.id + StringDecryptor.decrypt("", "") + adapterInfo.id1;
                setting.setExtraParameter(StringDecryptor.decrypt("", ""), mix);
            }
            // Recreate the ad when missing, bound to another unit, or when ickw is positive
            if (null == MA2MaxAdapterInterstitialDouble.primaryAd || !adapterInfo.id.contentEquals(MA2MaxAdapterInterstitialDouble.primaryAd.getAdUnitId()) || (null != adapterInfo.ickw && 0 < adapterInfo.ickw)) {
                if (STATE_AD_LOADING != primaryState) {
                    if (null != MA2MaxAdapterInterstitialDouble.primaryAd) {
                        MA2MaxAdapterInterstitialDouble.primaryAd.setListener(null);
                        MA2MaxAdapterInterstitialDouble.primaryAd.setRevenueListener(null);
                        MA2MaxAdapterInterstitialDouble.primaryAd.destroy();
                    }
                    MA2MaxAdapterInterstitialDouble.primaryAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                    MA2MaxAdapterInterstitialDouble.primaryAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    MA2MaxAdapterInterstitialDouble.primaryAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            }
            if (null == MA2MaxAdapterInterstitialDouble.secondaryAd || !adapterInfo.id1.contentEquals(MA2MaxAdapterInterstitialDouble.secondaryAd.getAdUnitId()) || (null != adapterInfo.ickw && 0 < adapterInfo.ickw)) {
                if (STATE_AD_LOADING != secondaryState) {
                    if (null != MA2MaxAdapterInterstitialDouble.secondaryAd) {
                        MA2MaxAdapterInterstitialDouble.secondaryAd.setListener(null);
                        MA2MaxAdapterInterstitialDouble.secondaryAd.setRevenueListener(null);
                        MA2MaxAdapterInterstitialDouble.secondaryAd.destroy();
                    }
                    MA2MaxAdapterInterstitialDouble.secondaryAd = new MaxInterstitialAd(adapterInfo.id1, activityRef.get());
                    MA2MaxAdapterInterstitialDouble.secondaryAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    MA2MaxAdapterInterstitialDouble.secondaryAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            }
            if (null != adapterInfo.ceil) {
                MA2MaxAdapterInterstitialDouble.primaryAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                MA2MaxAdapterInterstitialDouble.secondaryAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.execute(this::reportStatus);
                }
            }
        } else {
            if (null == adapterInfo.id || adapterInfo.id.isEmpty() || null == adapterInfo.id1 || adapterInfo.id1.isEmpty()) {
                JSONObject extras = new JSONObject();
                try {
                    extras.put(StringDecryptor.decrypt("", ""), -9999);
                    extras.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                } catch (Exception ignore) {}
                listener.onLoadFailed(this, extras.toString());
                return;
            }
            if (null == MA2MaxAdapterInterstitialDouble.primaryAd) {
                MA2MaxAdapterInterstitialDouble.primaryAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                MA2MaxAdapterInterstitialDouble.secondaryAd = new MaxInterstitialAd(adapterInfo.id1, activityRef.get());
            } else if (!adapterInfo.id.contentEquals(MA2MaxAdapterInterstitialDouble.primaryAd.getAdUnitId())
                    || !adapterInfo.id1.contentEquals(MA2MaxAdapterInterstitialDouble.secondaryAd.getAdUnitId())
                    || (null != adapterInfo.ickw && 0 < adapterInfo.ickw)) {
                if (null != MA2MaxAdapterInterstitialDouble.primaryAd) {
                    MA2MaxAdapterInterstitialDouble.primaryAd.setListener(null);
                    MA2MaxAdapterInterstitialDouble.primaryAd.setRevenueListener(null);
                    MA2MaxAdapterInterstitialDouble.primaryAd.destroy();
                }
                MA2MaxAdapterInterstitialDouble.primaryAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                primaryState = STATE_INIT;
                if (null != MA2MaxAdapterInterstitialDouble.secondaryAd) {
                    MA2MaxAdapterInterstitialDouble.secondaryAd.setListener(null);
                    MA2MaxAdapterInterstitialDouble.secondaryAd.setRevenueListener(null);
                    MA2MaxAdapterInterstitialDouble.secondaryAd.destroy();
                }
                MA2MaxAdapterInterstitialDouble.secondaryAd = new MaxInterstitialAd(adapterInfo.id1, activityRef.get());
                secondaryState = STATE_INIT;
            }
        }
        maxAd = null;
        maxError = null;
        if (null != keyword) {
            primaryAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
            secondaryAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
        }
        keyword = null;
        if (STATE_AD_LOADING != primaryState) {
            primaryState = STATE_AD_LOADING;
            primaryAd.setListener(adListener);
            primaryAd.setRevenueListener(adListener);
            primaryAd.loadAd();
        }
        if (STATE_AD_LOADING != secondaryState) {
            secondaryState = STATE_AD_LOADING;
            secondaryAd.setListener(adListener);
            secondaryAd.setRevenueListener(adListener);
            secondaryAd.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        if (null != primaryAd && primaryAd.isReady()) {
            return true;
        }
        if (null != secondaryAd && secondaryAd.isReady()) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        if (null != primaryAd && primaryAd.isReady()) {
            primaryState = STATE_INIT;
            maxAd = pendingPrimaryAd;
            pendingPrimaryAd = null;
            String revCreativeId = adapterUUID;
            if (null != maxAd && null != maxAd.getCreativeId()) {
                revCreativeId = MessageBuilder.start(StringHelper.concat(adapterUUID, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
            }
            primaryAd.showAd("", a_2.gMxCsDai(revCreativeId));
        } else if (null != secondaryAd && secondaryAd.isReady()) {
            secondaryState = STATE_INIT;
            maxAd = pendingSecondaryAd;
            pendingSecondaryAd = null;
            String revCreativeId = adapterUUID;
            if (null != maxAd && null != maxAd.getCreativeId()) {
                revCreativeId = MessageBuilder.start(StringHelper.concat(adapterUUID, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
            }
            secondaryAd.showAd("", a_2.gMxCsDai(revCreativeId));
        } else {
            listener.onShowFailed(this, StringDecryptor.decrypt("", ""));
        }
    }

    private void reportStatus() {
        a_2.aHlMxCl(adapterUUID, 2, adapterInfo.id, adapterInfo.ceil);
    }

    @Override
    public void initAdapter(@NonNull final MA2BaseAdapter.InitCallback callback) {
        callback.onResult(Boolean.TRUE);
    }
}
