package com.calratec.sdk.ma2.adapters;

import json.JsonParams;

import strings.StringDecoder;

import adapter.AdCallback;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class MA2BaseAdapter {

    // Ad unit configuration, parsed from the server JSON
    public static class MA2AdapterInfo {
        @Nullable public String adnetwork;
        @Nullable public String id;
        @Nullable public String id1;
        @Nullable public String ceil;
        @Nullable public Integer priority;
        @Nullable public Integer priority2;
        @Nullable public Integer ickw;
        @Nullable public HashMap info;

        public MA2AdapterInfo() { }

        @NonNull 
        public static MA2AdapterInfo CreateFromJsonObject(@NonNull final JsonParams jsonParams) {
            try {
                Gson gson = new GsonBuilder().create();
                MA2AdapterInfo parsedStruct = gson.fromJson(jsonParams.toJson(), MA2AdapterInfo.class);
                if (null != parsedStruct) {
                    return parsedStruct;
                }
            } catch (Exception e) {

            }
            return new MA2AdapterInfo();
        }
    }

    // Reports whether the ad network SDK initialised successfully
    public interface InitCallback {
        void onResult(Boolean success);
    }

    // Init status of each ad network SDK, shared by all adapters
    public static final HashMap initStatusMap = new HashMap<String, Integer>();
    public static final int SDK_INIT_STATUS_NULL = 1;
    public static final int SDK_INIT_STATUS_INIT_SUCCESS = 2;
    public static final int SDK_INIT_STATUS_INIT_FAILED = 3;
    public static final int SDK_INIT_STATUS_INIT_ING = 4;

    @NonNull
    public final WeakReference<Activity> activityRef;
    @NonNull
    public final MA2AdapterInfo adapterInfo;
    @NonNull
    public final AdCallback listener;
    public float adWidth     = -1.0f; 
    public float adHeight    = -1.0f; 
    public @Nullable String adapterUUID = null;
    public short loadIndex  = 0;
    public boolean loadEnd  = false;
    public long loadStartTime = 0;
    // elapsedRealtime of the last successful load, 0 when nothing is loaded
    public long lastSuccessTime       = 0;               
    // A loaded ad is treated as expired after two hours
    private static final long AD_EXPIRATION_MS = 2*60*60*1000L;
    public boolean isOpenTestMode    = false;

    public static final int MJ_POST_PRIORITY_STATUS_WAITING = -1;    
    public static final int MJ_POST_PRIORITY_STATUS_DEFAULT = -2;    
    public int postPriority = MJ_POST_PRIORITY_STATUS_DEFAULT;        

    public static final int MJ_ADS_STATUS_IDLE = 0;          
    public static final int MJ_ADS_STATUS_LOADING = 1;       
    public static final int MJ_ADS_STATUS_LOAD_SUCCESS = 2;  
    public static final int MJ_ADS_STATUS_LOAD_FAILED = 3;   
    public static final int MJ_ADS_STATUS_LOAD_PLAYING = 4;  
    public static final int MJ_ADS_STATUS_LOAD_EXPIRED = 5;  
    public static final int MJ_ADS_STATUS_ERROR = 6;         
    public int status = MJ_ADS_STATUS_IDLE;                   

    public MA2BaseAdapter(@NonNull final Activity activity, @NonNull final MA2AdapterInfo adapterInfo, @NonNull final AdCallback listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adapterInfo = adapterInfo;
        this.listener = listener;
    }

    public void initTimeOut() { initTimeOut(SDK_INIT_STATUS_INIT_FAILED); }
    // Sets the given status only while the network's init is still in progress
    public final void initTimeOut(final int value){
        if (null != adapterInfo.adnetwork) {
            Integer initStatus = (Integer)initStatusMap.get(adapterInfo.adnetwork);
            if (null != initStatus && SDK_INIT_STATUS_INIT_ING == initStatus) { 
                initStatusMap.put(adapterInfo.adnetwork, value);
            }
        }
    }

    public final int getInitStatus(){
        if (null != adapterInfo.adnetwork) {
            Integer initStatus = (Integer)initStatusMap.get(adapterInfo.adnetwork);
            if (null != initStatus) { 
                return initStatus;
            }
        }
        return SDK_INIT_STATUS_NULL;
    }

    // Starts the network SDK init once, unless it is already running or done
    public final void checkAndInitSDK() {
        if (null == adapterInfo.adnetwork) return;

        Integer initStatus = (Integer)initStatusMap.get(adapterInfo.adnetwork);
        if (null == initStatus || SDK_INIT_STATUS_NULL == initStatus) {
            initStatusMap.put(adapterInfo.adnetwork, SDK_INIT_STATUS_INIT_ING);   
            initAdapter(new InitCallback() {
                @Override
                public void onResult(Boolean success) {
                    if (success) { initStatusMap.put(adapterInfo.adnetwork, SDK_INIT_STATUS_INIT_SUCCESS); }
                    else { initStatusMap.put(adapterInfo.adnetwork, SDK_INIT_STATUS_INIT_FAILED); }
                }
            });
        }
    }

    public int initTestRetryCount(){ return 30; }

    public boolean isNeedMainThreadInit() { return true; }
    public boolean isNeedMainThreadLoad() { return true; }
    public abstract void initAdapter(@NonNull final InitCallback callback);
    public abstract void loadAd();

    public boolean isReady() { return false; }
    public abstract @Nullable String getCreativeID();
    public void show() { }

    public boolean hasRevenueCallback() { return false; }

    public void onDestroy() { }

    public void destroyBannerView() { }

    public @Nullable View getBannerView() { return null; }

    public @Nullable String getMaxAdReviewCreativeID() {
        return null;
    }

    public final void setAdapterUUID(@Nullable String uuid) { adapterUUID = uuid; }

    public final short getLoadIndex()           { return loadIndex; }
    public final void setLoadIndex(short index) { loadIndex = index; }

    public final boolean getLoadEnd()            { return loadEnd; }
    public final void setLoadEnd(boolean flag)   { loadEnd = flag; }

    public final int getPostPriority() { return postPriority; }

    public final boolean isExpired(){
        if (0 == lastSuccessTime) { return false; }
        return (AD_EXPIRATION_MS <= (SystemClock.elapsedRealtime() - lastSuccessTime));
    }

    public final void loadAdWithAdapter() {
        loadStartTime = System.currentTimeMillis();
        loadAd();
    }

    public final long getLoadLatencyMs() {
        return 0 < loadStartTime ? (System.currentTimeMillis() - loadStartTime) : 0;
    }

    public final void setAdSize(float w, float h){
        adWidth = w;
        adHeight = h;
    }

    // Describes this adapter as JSON, with the priority divided by 1000
    @Nullable
    public String getADT() {
        JsonParams p = new JsonParams();
        p.values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        p.values.put(StringDecoder.decode("", ""),getID());
        p.values.put(StringDecoder.decode("", ""),getAdNetwork());
        p.values.put(StringDecoder.decode("", ""),getID());
        double priority = getPriority();
        double value = priority/1000;
        p.values.put(StringDecoder.decode("", ""),value);
        return p.toJson();
    }

    public @Nullable String getAdNetwork() { return adapterInfo.adnetwork; }

    public @Nullable String getID() { return adapterInfo.id; }

    public int getPriority() { return (null == adapterInfo.priority) ? 0 : adapterInfo.priority; }

    public final int getPriority2() { return (null == adapterInfo.priority2) ? 0 : adapterInfo.priority2; }
}
