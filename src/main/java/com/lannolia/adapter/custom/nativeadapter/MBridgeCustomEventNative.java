/*
 * Adapts a mediation native-ad request onto the MBridge SDK. requestNativeAd parses the JSON
 * server parameters into the id fields, and if parsing fails it reports an invalid-request error
 * and stops. Otherwise it stores the mediation request, starts SDK initialization once per process
 * through a static flag, and builds and loads an MBNativeHandler. That handler's listener is a
 * NativeAdListenerAdapter given the caller's listener, the stored request, the handler and the
 * context, and load results reach the caller only through that adapter.
 */
package com.lannolia.adapter.custom.nativeadapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.lannolia.adapter.custom.MBridgeSDKManager;
import com.lannolia.adapter.custom.init.MBridgeInitCallbacks;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.Map;

import org.json.JSONObject;

public class MBridgeCustomEventNative implements CustomEventNative {
    /**
     * Static, so a successful or pending initialization is shared by every instance; volatile
     * makes the write from the SDK's failure callback visible to other threads.
     */
    private static volatile boolean sInitialized = false; // whether MBSDK was initialized
    private MBNativeHandler nativeHandler;
    private NativeMediationAdRequest mediationRequest;
    private String appId = "";
    private String appKey = "";
    private String unitId = "";
    /**
     * Stays empty unless some server parameters carry a non-empty placementId; a later request
     * without one keeps the value from an earlier request on this instance.
     */
    private String placementId = "";


    private void initSdk(Context context) {
        if (!sInitialized) {
            // The flag is set before initialize is called and cleared again on failure, so a
            // failed init is retried by later requests of any instance.
            sInitialized = true;
            MBridgeSDKManager mbridgeSDKManager = MBridgeSDKManager.getInstance();
            mbridgeSDKManager.initialize(context, appKey, appId, false, new MBridgeSDKManager.SdkInitListener() {
                @Override
                public void onInitializeSuccess(String msg, String hasOrientationMemo) {
                    // Only success notifies MBridgeInitCallbacks; failure just clears the flag.
                    MBridgeInitCallbacks.notifyInitialized();
                }

                @Override
                public void onInitializeFailure(String msg) {
                    sInitialized = false;
                }
            });
        }
    }

    private void loadNativeAd(Context context, final CustomEventNativeListener customEventNativeListener) {
        // placementId and unitId come from the last successful parse, and placementId may still be
        // the empty string.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId,unitId);
        // Requests a single ad per load.
        properties.put("ad_num", 1);
        // A new handler is made per request and replaces the field, so only the latest load's
        // handler is kept here.
        nativeHandler = new MBNativeHandler(properties, context);
        nativeHandler.addTemplate(new NativeListener.Template(2, 1));
        // The adapter gets the same handler instance that is about to load.
        nativeHandler.setAdListener(new NativeAdListenerAdapter(customEventNativeListener, mediationRequest, nativeHandler, context));
        nativeHandler.load();
    }

    private void setMediationRequest(NativeMediationAdRequest mediationRequest) {
        this.mediationRequest = mediationRequest;
    }

    /**
     * Empty input leaves all ids unchanged. If appId, appKey or unitId is missing, getString
     * throws, fields read before it keep their new values, the rest keep old ones, and the
     * answer is false.
     */
    private boolean parseServerParameters(Context ctx, String serverParameters) {
        if (!TextUtils.isEmpty(serverParameters)) {
            try {
                JSONObject obj = new JSONObject(serverParameters);
                appId = obj.getString("appId");
                appKey = obj.getString("appKey");
                unitId = obj.getString("unitId");
                String tempPlacementId = obj.optString("placementId");
                if (!TextUtils.isEmpty(tempPlacementId)) {
                    placementId = tempPlacementId;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener,
                                final String serverParameters, NativeMediationAdRequest mediationAdRequest, Bundle localExtras) {
        if (!parseServerParameters(context,serverParameters)) {
            customEventNativeListener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "Malformed server parameters", MBridgeCustomEventNative.class.getName()));
            return;
        }
        setMediationRequest(mediationAdRequest);
        // initSdk returns without waiting for its callback, so the load below starts while
        // initialization may still be running.
        initSdk(context);
        loadNativeAd(context, customEventNativeListener);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
