package com.calratec.sdk.ma2.adapters.max;

import json.JsonParams;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import crypto.StringDecryptor;

import text.MessageBuilder;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.AdCallback;

public abstract class MA2MaxAdapter extends MA2BaseAdapter {


    public MA2MaxAdapter(@NonNull Activity activity,
                         @NonNull MA2AdapterInfo adapterInfo,
                         @NonNull AdCallback eventCallback) {
        super(activity, adapterInfo, eventCallback);
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @NonNull
    public static String waterfallToJson(MaxAdWaterfallInfo waterfall) {
        if (waterfall != null) {
            List<MaxNetworkResponseInfo> networkResponses = waterfall.getNetworkResponses();
            if (networkResponses != null && !networkResponses.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (MaxNetworkResponseInfo responseInfo : networkResponses) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringDecryptor.decrypt("",
                                        ""),
                                responseInfo.getAdLoadState().ordinal());
                        MaxMediatedNetworkInfo networkInfo = responseInfo.getMediatedNetwork();
                        if (networkInfo != null) {
                            jsonObject.put(StringDecryptor.decrypt("",
                                            ""),
                                    networkInfo.getName());
                        }
                        BaseBundle credentials = responseInfo.getCredentials();
                        if (credentials != null) {
                            if (credentials.containsKey(StringDecryptor.decrypt("",
                                    ""))) {
                                jsonObject.put(StringDecryptor.decrypt("",
                                                ""),
                                        credentials.getString(StringDecryptor.decrypt("",
                                                "")));
                            } else {
                                jsonObject.put(StringDecryptor.decrypt("",
                                                ""),
                                        responseInfo.getCredentials());
                            }
                        }
                        jsonObject.put(StringDecryptor.decrypt("",
                                        ""),
                                responseInfo.getLatencyMillis());
                        MaxError error = responseInfo.getError();
                        if (error != null) {
                            jsonObject.put(StringDecryptor.decrypt("",
                                            ""),
                                    error.getCode());
                        }

                        jsonArray.put(jsonObject);
                    }
                } catch (Exception ignored) {
                }
                return jsonArray.toString();
            }
        }
        return String.valueOf("");
    }

    @NonNull
    public static String getMaxWaterFall(MaxAd maxAd) {
        return waterfallToJson(maxAd != null ? maxAd.getWaterfall() : null);
    }

    public static long getWaterFallLatencyMs(MaxAd maxAd) {
        MaxAdWaterfallInfo waterfall = maxAd != null ? maxAd.getWaterfall() : null;

        return waterfall != null ? waterfall.getLatencyMillis() : 0L;
    }

    public static int getWaterFallLoadedLineItemOrder(MaxAd maxAd) {
        if (maxAd != null) {
            MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
            if (waterfall != null) {
                int order = 0;
                for (MaxNetworkResponseInfo i : waterfall.getNetworkResponses()) {
                    order++;
                    if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == i.getAdLoadState()) {
                        return order;
                    }
                }
            }
        }
        return -1;
    }

    public static int getWaterFallLoadedLineItemOrder(MaxError maxError) {
        return -1;
    }

    @NonNull
    public static String getMaxWaterFall(MaxError maxError) {
        return waterfallToJson(maxError != null ? maxError.getWaterfall() : null);
    }

    public static long getWaterFallLatencyMs(MaxError maxError) {
        MaxAdWaterfallInfo waterfall = maxError != null ? maxError.getWaterfall() : null;
        return waterfall != null ? waterfall.getLatencyMillis() : 0L;
    }

    @Nullable
    public Object keyword = null;

    public final void setKeyword(@Nullable Object keyword) {
        this.keyword = keyword;
    }

    @Nullable
    public MaxAd maxAd = null;
    @Nullable
    public MaxError maxError = null;

    public final int getWaterFallLoadedLineItemOrder() {
        if (maxAd != null) {
            return MA2MaxAdapter.getWaterFallLoadedLineItemOrder(maxAd);
        } else if (maxError != null) {
            return MA2MaxAdapter.getWaterFallLoadedLineItemOrder(maxError);
        }
        return -1;
    }

    public final int getMaxAdHashCode() {
        return maxAd != null ? maxAd.hashCode() : 0;
    }

    @Override
    public boolean hasRevenueCallback() {
        return true;
    }

    @Override
    public final int getPriority() {
        if (maxAd != null) {
            return (int) (maxAd.getRevenue() * 1000000);
        } else {
            return super.getPriority();
        }
    }

    @NonNull
    public final String getTestPriority() {
        return maxAd != null ? String.valueOf(maxAd.getRevenue()) : "";
    }

    @Nullable
    @Override
    public final String getCreativeID() {
        return maxAd != null ? maxAd.getCreativeId() : null;
    }

    @Nullable
    @Override
    public String getMaxAdReviewCreativeID() {
        return maxAd != null ? maxAd.getAdReviewCreativeId() : null;
    }

    @Nullable
    @Override
    public final String getADT() {
        JsonParams eventParams = new JsonParams();
        eventParams.values.put(StringDecryptor.decrypt("",
                        ""),
                StringDecryptor.decrypt("",
                        ""));
        eventParams.values.put(StringDecryptor.decrypt("",
                ""), getID());
        if (maxAd != null) {
            eventParams.values.put(StringDecryptor.decrypt("",
                    ""), maxAd.getNetworkName());
            eventParams.values.put(StringDecryptor.decrypt("",
                    ""), maxAd.getNetworkPlacement());
            eventParams.values.put(StringDecryptor.decrypt("",
                    ""), isBidData());
            eventParams.values.put(StringDecryptor.decrypt("",
                    ""), maxAd.getRevenue() * 1000);
        }
        return eventParams.toJson();
    }

    @Nullable
    public final String getMaxAdunitID() {
        return maxAd != null ? maxAd.getAdUnitId() : null;
    }

    // Whether the first loaded network response in the waterfall came from bidding.
    private boolean isBidData() {
        boolean isBid = false;
        if (maxAd != null) {
            MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
            if (waterfall != null) {
                for (MaxNetworkResponseInfo i : waterfall.getNetworkResponses()) {
                    if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED ==
                            i.getAdLoadState()) {
                        isBid = i.isBidding();
                        break;
                    }
                }
            }
        }
        return isBid;
    }

    @Nullable
    @Override
    public final String getAdNetwork() {
        if (maxAd != null) {
            return MessageBuilder.start(StringDecryptor.decrypt("",
                    "")).append(maxAd.getNetworkName()).toString();
        } else {
            return super.getAdNetwork();
        }
    }

    @NonNull
    public final String getMaxWaterFall() {
        final MaxAdWaterfallInfo waterfall;
        if (maxAd != null) {
            waterfall = maxAd.getWaterfall();
        } else {
            waterfall = maxError != null ? maxError.getWaterfall() : null;
        }
        return waterfallToJson(waterfall);
    }

    public final long getWaterFallLatencyMs() {
        final MaxAdWaterfallInfo waterfall;
        if (maxAd != null) {
            waterfall = maxAd.getWaterfall();
        } else {
            waterfall = maxError != null ? maxError.getWaterfall() : null;
        }
        return waterfall != null ? waterfall.getLatencyMillis() : 0L;
    }

    @Nullable
    public final String getMaxTestName() {
        return maxAd != null && maxAd.getWaterfall() != null ? maxAd.getWaterfall().getTestName() : null;
    }
}
