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
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import org.json.JSONObject;

import adapter.AdCallback;

/**
 * This is the video-ad amazon-adapter.
 */
public final class MA2AmazonAdapterInterstitialVideo extends MA2AmazonAdapter {

    public final static int DEFAULT_VALUE = 0;

    public boolean isPortrait = true;

    public MA2AmazonAdapterInterstitialVideo(@NonNull Activity activity,
                                             @NonNull MA2AdapterInfo adapterInfo,
                                             @NonNull AdCallback adapterListener) {
        super(activity, adapterInfo, adapterListener);
        int orientation = activity
                .getResources()
                .getConfiguration()
                .orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:

                isPortrait = true;
                break;
            default:
                isPortrait = false;
                break;
        }
    }

    @Override
    public final void loadAd() {

        if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt("", ""), -9999);
                jsonObject.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            } catch (Exception ignored) {

            }
            listener.onLoadFailed(this
                    , jsonObject.toString());
            return;
        }

        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        DTBAdSize dtbAdSize;
        if (isPortrait) {
            dtbAdSize = new DTBAdSize.DTBVideo(
                    320
                    , 480
                    , adapterInfo.id
            );
            dtbAdRequest.setSizes(dtbAdSize);
        } else {
            dtbAdSize = new DTBAdSize.DTBVideo(
                    480
                    , 320
                    , adapterInfo.id
            );
            dtbAdRequest.setSizes(dtbAdSize);
        }
        LogUtil.logDebug(MessageBuilder
                .start(StringDecryptor.decrypt("", ""))
                .append(adapterInfo.id)
                .toString());
        dtbAdRequest.loadAd(new DTBAdCallback() {
            @Override
            public final void onFailure(@NonNull AdError adError) {

                LogUtil.logDebug(MessageBuilder
                        .start(StringDecryptor.decrypt("", ""))
                        .append(adError.getMessage()
                        )
                        .toString());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecryptor.decrypt("", ""), adError.getCode().ordinal());
                    jsonObject.put(StringDecryptor.decrypt("", ""), adError.getMessage());
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2AmazonAdapterInterstitialVideo.this
                        , jsonObject.toString());
            }

            @Override
            public final void onSuccess(DTBAdResponse dtbAdResponse) {
                if (dtbAdResponse != null) {
                    keyWord = dtbAdResponse;
                    applyPricePoints(dtbAdResponse);
                } else {
                    resetKeyWord();
                    keyWordPrice = "";
                }
                listener.onLoaded(MA2AmazonAdapterInterstitialVideo.this);
            }
        });
    }

    @Override
    public final void initAdapter(@NonNull InitCallback initCallback) {
        if (adapterInfo.info != null) {
            try {
                String sdkKey = (String) adapterInfo.info.get(StringDecryptor.decrypt("", ""));
                if (sdkKey == null || sdkKey.isEmpty()) {
                    initCallback.onResult(false);
                } else {
                    AdRegistration.getInstance(
                            sdkKey, activityRef.get().getApplicationContext()
                    );
                    AdRegistration.enableLogging(isOpenTestMode);
                    AdRegistration.enableTesting(isOpenTestMode);
                    AdRegistration.useGeoLocation(false);
                    AdRegistration.setMRAIDSupportedVersions(
                            new String[]{StringDecryptor.decrypt("", ""),
                                    StringDecryptor.decrypt("", ""),
                                    StringDecryptor.decrypt("", "")
                            }
                    );
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    AdRegistration.setAdNetworkInfo(
                            new DTBAdNetworkInfo(
                                    DTBAdNetwork.MAX
                            )
                    );
                    initCallback.onResult(true);
                }
            } catch (Exception e) {
                LogUtil.logError(StringDecryptor.decrypt("", ""), e.getMessage());
                initCallback.onResult(false);
            }
        } else {
            initCallback.onResult(false);
        }
    }
}
