/*
 * Wraps the Unity Ads SDK as a rewarded-video adapter for the base adapter framework. initAdapter
 * starts the SDK with a game id read from the adapter info map, loadAd requests the placement
 * named by adapterInfo.id, and show plays it. A loaded ad is tracked by placementId together with
 * lastSuccessTime, and isReady needs both a non-null placementId and an unexpired load. A new
 * load, a load failure, a show failure and a completed show each clear both fields, so each
 * successful load serves at most one show. Results go back through the AdCallback listener as
 * lifecycle events or JSON error strings.
 */
package com.calratec.sdk.ma2.adapters.unity;

import strings.StringDecoder;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.AdCallback;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

import org.json.JSONObject;

import listeners.InitListener;

// Adapter: Reward Video
public final class MA2UnityAdapterRewardVideo extends MA2BaseAdapter {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only by a successful load callback, and null whenever nothing can be shown.
     */
    @Nullable
    public String placementId = null;

    public MA2UnityAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo,
                                      @NonNull AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public final void loadAd() {
        // A missing or empty id fails at once with the fixed code -9999, without calling the SDK.
        if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put(StringDecoder.decode("", ""), -9999);
                errorJson.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            } catch (Exception ignore) {
            }
            listener.onLoadFailed(this, errorJson.toString());
            return;
        }
        // Clears state before requesting, so isReady reports false while the load is in flight and
        // an earlier placement cannot be shown meanwhile.
        placementId = null;
        lastSuccessTime = 0L;
        UnityAds.load(adapterInfo.id, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                MA2UnityAdapterRewardVideo.this.placementId = placementId;
                // Uses the monotonic uptime clock, so changing the device's wall clock does not
                // shift the recorded load time.
                lastSuccessTime = SystemClock.elapsedRealtime();
                listener.onLoaded(MA2UnityAdapterRewardVideo.this); // cache success
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                MA2UnityAdapterRewardVideo.this.placementId = null;
                lastSuccessTime = 0L;
                JSONObject errorJson = new JSONObject();
                try {
                    // The code is the enum ordinal, so its number follows the declaration order of
                    // UnityAdsLoadError; the message is added only when non-null.
                    errorJson.put(StringDecoder.decode("", ""), error.ordinal());
                    if (message != null) {
                        errorJson.put(StringDecoder.decode("", ""), message);
                    }
                } catch (Exception ignore) {
                }
                listener.onLoadFailed(MA2UnityAdapterRewardVideo.this, errorJson.toString());
            }
        });
    }

    @Override
    public int initTestRetryCount() {
        return 10;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public void initTimeOut() {
        initTimeOut(2);
    }

    @Override
    public boolean isReady() {
        // Ready only after a successful load that the base class does not consider expired.
        return placementId != null && !isExpired();
    }

    @Override
    public void show() {
        // A null placement means there was no successful load since the last show or failure, so
        // failure is reported without calling the SDK.
        if (placementId != null) {
            UnityAds.show(activityRef.get(), placementId, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    // A failed show drops the placement, so a fresh load is needed before trying
                    // again.
                    MA2UnityAdapterRewardVideo.this.placementId = null;
                    lastSuccessTime = 0L;
                    JSONObject errorJson = new JSONObject();
                    try {
                        errorJson.put(StringDecoder.decode("", ""), error.ordinal());
                        if (message != null) {
                            errorJson.put(StringDecoder.decode("", ""), message);
                        }
                    } catch (Exception ignore) {
                    }
                    listener.onShowFailed(MA2UnityAdapterRewardVideo.this, errorJson.toString());
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    // Shown and revenue events are reported together when playback starts, before
                    // it is known whether the user finishes.
                    listener.onAdShown(MA2UnityAdapterRewardVideo.this);
                    listener.onRevenuePaid(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    listener.onAdClicked(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    // State is cleared before the callbacks run, so a reload started from
                    // onRewarded or onAdClosed begins from an empty state.
                    MA2UnityAdapterRewardVideo.this.placementId = null;
                    lastSuccessTime = 0L;
                    // The reward fires only for a fully completed view; a skipped view still
                    // closes, but without a reward.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        listener.onRewarded();
                    }
                    listener.onAdClosed(MA2UnityAdapterRewardVideo.this);
                }
            });
        } else {
            listener.onShowFailed(this,
                    StringDecoder.decode("",
                    ""));
        }
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // This adapter exposes no creative id.
        return null;
    }

    @Override
    public final void initAdapter(@NonNull final InitCallback callback) {
        // The map is raw, so the game id is cast; a non-String value throws ClassCastException,
        // which the catch below turns into a false result.
        final HashMap info = adapterInfo.info;
        if (info != null) {
            try {
                final String gameId = (String) info.get(StringDecoder.decode("", ""));
                if (gameId == null || gameId.isEmpty()) {
                    callback.onResult(false);
                    return;
                }
                // If the SDK is already initialized, initialization is skipped and success is
                // reported at once.
                if (UnityAds.isInitialized()) {
                    callback.onResult(true);
                    return;
                }
                // The callback is handed to InitListener, so the result is delivered from there
                // rather than here.
                UnityAds.initialize(activityRef.get(), gameId, new InitListener(MA2UnityAdapterRewardVideo.this, callback));
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode("",
                        ""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            // Without an info map there is no game id, so initialization fails.
            callback.onResult(false);
        }
    }
}
