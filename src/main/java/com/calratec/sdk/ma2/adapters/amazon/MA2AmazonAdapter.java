package com.calratec.sdk.ma2.adapters.amazon;

import json.JsonParams;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import crypto.StringDecryptor;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import adapter.AdCallback;

/**
 * This is the base amazon adapter.
 */
public abstract class MA2AmazonAdapter extends MA2BaseAdapter {


    @Nullable
    @Override
    public String getCreativeID() {
        return null;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Nullable
    public DTBAdResponse keyWord = null;

    @Nullable
    public String keyWordPrice;

    public MA2AmazonAdapter(@NonNull Activity activity,
                            @NonNull MA2AdapterInfo adapterInfo,
                            @NonNull AdCallback adapterListener) {
        super(activity, adapterInfo, adapterListener);
    }

    /**
     * RELEASE THE KEYWORD.
     */
    public final void resetKeyWord() {
        keyWord = null;
    }

    /**
     * RETURN THE KEYWORD.
     *
     * @return null; or keyword info.
     */
    @Nullable
    public final Object getKeyWord() {
        return keyWord;
    }

    /**
     * APPLY THE PRICE POINT FOR THE KEYWORDS.
     *
     * @param dtbAdResponse : response object.
     */
    public final void applyPricePoints(DTBAdResponse dtbAdResponse) {
        if (dtbAdResponse == null) {
            return;
        }
        try {
            DTBAdSize dtbAdSize = dtbAdResponse.getDTBAds().get(0);
            // get price points
            keyWordPrice = dtbAdResponse.getPricePoints(dtbAdSize);
        } catch (Exception ignored) {

        }
    }

    /**
     * GET THE BID PRICE CODE.
     *
     * @return not null.
     */
    @NonNull
    public final String getKeyWordPrice() {
        return keyWordPrice != null ? keyWordPrice : "";
    }

    @Nullable
    @Override
    public String getADT() {
        JsonParams eventParams = new JsonParams();
        eventParams.values.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        eventParams.values.put(StringDecryptor.decrypt("", ""), getID());
        eventParams.values.put(StringDecryptor.decrypt("", ""), getAdNetwork());
        eventParams.values.put(StringDecryptor.decrypt("", ""), getID());
        return eventParams.toJson();
    }

}
