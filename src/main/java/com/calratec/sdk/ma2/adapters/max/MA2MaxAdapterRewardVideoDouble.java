package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import text.MessageBuilder;
import text.StringHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.facebook.analytics.a_2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import adapter.AdCallback;
import crypto.StringDecryptor;
import com.calratec.sdk.utils.TaskScheduler;

public final class MA2MaxAdapterRewardVideoDouble extends MA2MaxAdapter {
    // Load states: 0 = idle, 1 = loading, 2 = loaded, 3 = failed
    public  static MaxRewardedAd primaryRewardedAd;
    public static int primaryAdLoadState;
    public static MaxAd primaryLoadedAd;
    public static MaxRewardedAd secondaryRewardedAd;
    public static int secondaryAdLoadState;
    public  static MaxAd secondaryLoadedAd;
    public static RewardListener listener = new RewardListener();
    public static boolean loadingInProgress;

    public final static class RewardListener implements MaxRewardedAdListener, MaxAdRevenueListener{
        public WeakReference<MA2MaxAdapterRewardVideoDouble> adapterRef;
        @Override
        public final void onAdLoaded(@NonNull MaxAd ad) {
            if(getPrimaryRewardedAd().getAdUnitId().contentEquals(ad.getAdUnitId())){
                setPrimaryLoadedAd(ad);
                setPrimaryAdLoadState(2);
            }else {
                setSecondaryLoadedAd(ad);
                setSecondaryAdLoadState(2);
            }

            if (adapterRef.get() != null && adapterRef.get().maxAd == null) {
                adapterRef.get().maxAd = ad;
            }
            if (MA2MaxAdapterRewardVideoDouble.isLoadingInProgress() || adapterRef.get() == null) {
                return;
            }

            MA2MaxAdapterRewardVideoDouble.setLoadingInProgress();
            MA2MaxAdapterRewardVideoDouble.getCallbackForSecondary(adapterRef.get()).onLoaded(adapterRef.get());
        }

        @Override
        public final void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {

            if(getPrimaryRewardedAd().getAdUnitId().contentEquals(s)){
                setPrimaryAdLoadState(3);
            }else {
                setSecondaryAdLoadState(3);
            }

            if (adapterRef.get() != null) {
                adapterRef.get().maxError = maxError;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt("", ""), maxError.getCode());
                jsonObject.put(StringDecryptor.decrypt("", ""), maxError.getMessage());
            } catch (Exception ignored) {
            }

            if (MA2MaxAdapterRewardVideoDouble.isLoadingInProgress() || adapterRef.get() == null) {
                return;
            }

            if(3 == getPrimaryAdLoadState() &&
                    3 == getSecondaryAdLoadState()){
                MA2MaxAdapterRewardVideoDouble.setLoadingInProgress();
                MA2MaxAdapterRewardVideoDouble.getCallback(adapterRef.get()).onLoadFailed(adapterRef.get(), jsonObject.toString());
            }
        }

        @Override
        public final void onAdDisplayed(@NonNull MaxAd ad) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDouble.getCallbackForPrimary(adapterRef.get()).onAdShown(adapterRef.get());
            }
        }

        @Override
        public final void onAdHidden(@NonNull MaxAd ad) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDouble.getCallbackForPrimary(adapterRef.get()).onAdClosed(adapterRef.get());
            }
        }

        @Override
        public final void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
            if (adapterRef.get() != null) {
                adapterRef.get().maxError = maxError;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt("", ""), maxError.getCode());
                jsonObject.put(StringDecryptor.decrypt("", ""), maxError.getMessage());
                jsonObject.put(StringDecryptor.decrypt("", ""), maxError.getMediatedNetworkErrorCode());
                jsonObject.put(StringDecryptor.decrypt("", ""), maxError.getMediatedNetworkErrorMessage());
            } catch (Exception ignored) {
            }
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDouble.getCallbackForPrimary(adapterRef.get()).onShowFailed(adapterRef.get(), jsonObject.toString());
            }
        }

        @Override
        public final void onAdClicked(@NonNull MaxAd ad) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDouble.getCallbackForPrimary(adapterRef.get()).onAdClicked(adapterRef.get());
            }
        }

        @Override
        public final void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDouble.getCallbackForPrimary(adapterRef.get()).onRewarded();
            }
        }

        @Override
        public final void onRewardedVideoStarted(@NonNull MaxAd ad) {

        }

        @Override
        public final void onRewardedVideoCompleted(@NonNull MaxAd ad) {

        }

        @Override
        public final void onAdRevenuePaid(@NonNull MaxAd ad) {
            if(adapterRef.get() != null){
                MA2MaxAdapterRewardVideoDouble.getCallbackForPrimary(adapterRef.get()).onRevenuePaid(adapterRef.get());
            }
        }

    }

    public MA2MaxAdapterRewardVideoDouble(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo info, @NonNull AdCallback callback) {
        super(activity, info,callback);
    }

    @Override
    public final void loadAd() {

        loadingInProgress = false;
        listener.adapterRef = new WeakReference<>(this);

        if((2 == primaryAdLoadState ||  2 == secondaryAdLoadState)&& isReady()){
            setLoadingInProgress();

            if(primaryLoadedAd != null){
                maxAd = primaryLoadedAd;
            }else {
                if(secondaryLoadedAd != null){
                    maxAd = secondaryLoadedAd;
                }
            }

            super.listener.onLoaded(this);
            return;
        }

        if(6 == a_2.getManT()){
            if(adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecryptor.decrypt("", ""), -9999);
                    jsonObject.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }catch (Exception ignored){

                }
                super.listener.onLoadFailed(this, jsonObject.toString());
                return;
            }

            AppLovinSdk appLovinSdk = a_2.getInstance().getApplovinSDKInstance();
            if(appLovinSdk != null){
                AppLovinSdkSettings settings = appLovinSdk.getSettings();
                String placementIDs = adapterInfo.id + StringDecryptor.decrypt("", "") + adapterInfo.id1;
                settings.setExtraParameter(StringDecryptor.decrypt("", ""), placementIDs);

            }

            if(primaryRewardedAd == null || !adapterInfo.id.contentEquals(primaryRewardedAd.getAdUnitId()) ||
                                                        adapterInfo.ickw != null && adapterInfo.ickw > 0){

                if(1 != primaryAdLoadState){
                    if(null != primaryRewardedAd){
                        primaryRewardedAd.setListener(null);
                        primaryRewardedAd.setRevenueListener(null);
                        primaryRewardedAd.destroy();
                    }
                    primaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                    primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            }
            if(secondaryRewardedAd == null || !adapterInfo.id1.contentEquals(secondaryRewardedAd.getAdUnitId()) ||
                    adapterInfo.ickw != null && adapterInfo.ickw > 0){

                if(1 != secondaryAdLoadState){
                    if(null != secondaryRewardedAd){
                        secondaryRewardedAd.setListener(null);
                        secondaryRewardedAd.setRevenueListener(null);
                        secondaryRewardedAd.destroy();
                    }
                    secondaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id1, activityRef.get());
                    secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            }

            if(adapterInfo.ceil != null){
                primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                if(MJSDK.getIsUseAdHealth()){
                    TaskScheduler.INSTANCE.execute(this::reportAdHealth);
                }
            }

        }else {
            if(adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecryptor.decrypt("", ""), -9999);
                    jsonObject.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }catch (Exception ignored){

                }
                super.listener.onLoadFailed(this, jsonObject.toString());
                return;
            }

            if(primaryRewardedAd == null){
                primaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                secondaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id1, activityRef.get());
            }else {
                if(!adapterInfo.id.contentEquals(primaryRewardedAd.getAdUnitId()) || !adapterInfo.id1.contentEquals(secondaryRewardedAd.getAdUnitId())
                        || (adapterInfo.ickw != null && adapterInfo.ickw > 0)){
                    if(1 != primaryAdLoadState){
                        if(null != primaryRewardedAd){
                            primaryRewardedAd.setListener(null);
                            primaryRewardedAd.setRevenueListener(null);
                            primaryRewardedAd.destroy();
                        }
                        primaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                    }

                    if(1 != secondaryAdLoadState){
                        if(null != secondaryRewardedAd){
                            secondaryRewardedAd.setListener(null);
                            secondaryRewardedAd.setRevenueListener(null);
                            secondaryRewardedAd.destroy();
                        }
                        secondaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id1, activityRef.get());
                    }
                }
            }
        }
        maxAd = null;
        maxError = null;

        if(keyword != null){
            primaryRewardedAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
            secondaryRewardedAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
        }

        keyword = null;
        if(1 != primaryAdLoadState){
            primaryAdLoadState = 1;
            primaryRewardedAd.setListener(listener);
            primaryRewardedAd.setRevenueListener(listener);
            primaryRewardedAd.loadAd();
        }

        if(1 != secondaryAdLoadState){
            secondaryAdLoadState = 1;
            secondaryRewardedAd.setListener(listener);
            secondaryRewardedAd.setRevenueListener(listener);
            secondaryRewardedAd.loadAd();
        }
    }

    @Override
    public final void initAdapter(@NonNull InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public boolean isReady() {

        if (null != primaryRewardedAd && primaryRewardedAd.isReady()) {
            return true;
        }else if(null != secondaryRewardedAd && secondaryRewardedAd.isReady()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void show() {
        if (null != primaryRewardedAd && primaryRewardedAd.isReady()) {
            primaryAdLoadState = 0;
            maxAd = primaryLoadedAd;
            primaryLoadedAd = null;
            String finalAdTag = adapterUUID;
            if (maxAd != null && maxAd.getCreativeId() != null) {
                finalAdTag = MessageBuilder.start(StringHelper.concat(finalAdTag, StringDecryptor.decrypt("", "")))
                        .append(maxAd.getCreativeId())
                        .toString();
            }
            primaryRewardedAd.showAd("", a_2.gMxCsDai(finalAdTag));
        } else if(null != secondaryRewardedAd && secondaryRewardedAd.isReady()){
            secondaryAdLoadState = 0;
            maxAd = secondaryLoadedAd;
            secondaryLoadedAd = null;

            String finalAdTag = adapterUUID;
            if (maxAd != null && maxAd.getCreativeId() != null) {
                finalAdTag = MessageBuilder.start(StringHelper.concat(finalAdTag, StringDecryptor.decrypt("", "")))
                        .append(maxAd.getCreativeId())
                        .toString();
            }
            secondaryRewardedAd.showAd("", a_2.gMxCsDai(finalAdTag));
        }else {
            super.listener.onShowFailed(this, StringDecryptor.decrypt("", ""));
        }
    }
    private void reportAdHealth() {
        a_2.aHlMxCl(adapterUUID, 3, adapterInfo.id, adapterInfo.ceil);
    }
    public static void setPrimaryLoadedAd(MaxAd ad){
        primaryLoadedAd = ad;
    }
    public static void setSecondaryLoadedAd(MaxAd ad){
        secondaryLoadedAd = ad;
    }
    public static void setPrimaryAdLoadState(int loadState){
        primaryAdLoadState = loadState;
    }
    public static int getPrimaryAdLoadState(){
        return primaryAdLoadState;
    }

    public static void setSecondaryAdLoadState(int loadState){
        secondaryAdLoadState = loadState;
    }
    public static int getSecondaryAdLoadState(){
        return secondaryAdLoadState;
    }
    public static AdCallback getCallbackForPrimary(@NonNull MA2MaxAdapterRewardVideoDouble adapter){
        return ((MA2BaseAdapter) adapter).listener;
    }
    public static AdCallback getCallbackForSecondary(@NonNull MA2MaxAdapterRewardVideoDouble adapter){
        return ((MA2BaseAdapter) adapter).listener;
    }
    public static MaxRewardedAd getPrimaryRewardedAd(){
        return primaryRewardedAd;
    }
    public static AdCallback getCallback(@NonNull MA2MaxAdapterRewardVideoDouble adapter){
        return ((MA2BaseAdapter) adapter).listener;
    }
    public static void setLoadingInProgress(){
        loadingInProgress = true;
    }
    public static boolean isLoadingInProgress(){
        return loadingInProgress;
    }
}
