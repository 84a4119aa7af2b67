package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import crypto.StringDecryptor;

import text.MessageBuilder;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;

import org.json.JSONObject;

import adapter.AdCallback;

public final class MA2AmazonAdapterRewardVideo extends MA2AmazonAdapter {

    public boolean isPortrait = true;

    public MA2AmazonAdapterRewardVideo(@NonNull Activity activity,
                                       @NonNull MA2AdapterInfo adapterInfo,
                                       @NonNull AdCallback eventCallback) {
        super(activity, adapterInfo, eventCallback);
        isPortrait = activity.getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public final void initAdapter(@NonNull MA2BaseAdapter.InitCallback initCallback) {
        if (adapterInfo.info == null) {
            initCallback.onResult(false);
            return;
        }
        try {
            final String appKey = (String) adapterInfo.info.get(
                    StringDecryptor.decrypt("", ""));
            if (appKey == null || appKey.isEmpty()) {
                initCallback.onResult(false);
            } else {
                AdRegistration.getInstance(
                        appKey,
                        activityRef.get().getApplicationContext());
                AdRegistration.enableLogging(isOpenTestMode);
                AdRegistration.enableTesting(isOpenTestMode);
                AdRegistration.useGeoLocation(false);
                AdRegistration.setMRAIDSupportedVersions(
                        new String[]{
                                StringDecryptor.decrypt("",
                                        ""),
                                StringDecryptor.decrypt("",
                                        ""),
                                StringDecryptor.decrypt("",
                                        "")
                        }
                );
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.setAdNetworkInfo(
                        new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                initCallback.onResult(true);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecryptor.decrypt("",
                    ""), e.getMessage());
            initCallback.onResult(false);
        }
    }

    @Override
    public final void loadAd() {
        final String slotUUID = adapterInfo.id;
        if (slotUUID != null && !slotUUID.isEmpty()) {
            final DTBAdRequest dtbRequest = new DTBAdRequest();
            if (isPortrait) {
                dtbRequest.setSizes(
                        new DTBAdSize.DTBVideo(320, 480, adapterInfo.id));
            } else {
                dtbRequest.setSizes(
                        new DTBAdSize.DTBVideo(480, 320, adapterInfo.id));
            }

            LogUtil.logDebug(MessageBuilder.start(StringDecryptor.decrypt("",
                    "")).append(adapterInfo.id).toString());

            dtbRequest.loadAd(
                    new DTBAdCallback() {
                        @Override
                        public void onSuccess(DTBAdResponse dtbAdResponse) {
                            if ((dtbAdResponse) != null) {
                                keyWord = dtbAdResponse;
                                applyPricePoints(dtbAdResponse);
                            } else {
                                keyWord = null;
                                keyWordPrice = "";
                            }
                            listener.onLoaded(MA2AmazonAdapterRewardVideo.this);
                        }

                        @Override
                        public void onFailure(@NonNull AdError adError) {
                            LogUtil.logDebug(MessageBuilder.start(StringDecryptor.decrypt(
                                    "" +
                                            "",
                                    ""))
                                    .append(adError.getMessage()).toString());
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(StringDecryptor.decrypt("",
                                        ""), adError.getCode().ordinal());
                                jsonObject.put(StringDecryptor.decrypt("",
                                        ""), adError.getMessage());
                            } catch (Exception ignore) {
                            }
                            listener.onLoadFailed(MA2AmazonAdapterRewardVideo.this,
                                    jsonObject.toString());
                        }
                    });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt("",
                        ""), -9999);
                jsonObject.put(StringDecryptor.decrypt("",
                        ""),
                        StringDecryptor.decrypt("",
                                ""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(MA2AmazonAdapterRewardVideo.this,
                    jsonObject.toString());
        }
    }

}
