/*
 * Loads a banner ad through the Inneractive SDK and reports each outcome to the AdCallback passed
 * in at construction. initAdapter starts the SDK with an app id read from the adapter info map.
 * loadAd then builds an ad spot, attaches a view unit controller with an events listener, and
 * requests an ad for the adapter id. On a successful request the controller is bound on the main
 * thread to a new RelativeLayout, which getBannerView returns, and impression data fills the
 * creative id. onDestroy releases the controller and the spot and drops the layout.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import strings.StringDecoder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import adapter.AdCallback;

import org.json.JSONObject;

public final class MA2FyberAdapterBanner extends MA2BaseAdapter {

    public static final int ADAPTER_ID = 0;

    /**
     * Created anew by each loadAd call; the request listener checks it is still non-null, so if
     * onDestroy clears it before a response arrives, a late success is reported as a load failure.
     */
    @Nullable
    public InneractiveAdSpot spot;
    @Nullable
    public InneractiveAdViewUnitController adViewController;
    /**
     * Non-null only after a successful request found the spot ready and the activity still alive;
     * otherwise getBannerView yields null, even after onLoaded has fired.
     */
    @Nullable
    public RelativeLayout bannerLayout;
    /**
     * Filled only from impression data, so it stays null until the first impression that carries
     * data.
     */
    @Nullable
    public String creativeId;


    public MA2FyberAdapterBanner(@NonNull Activity context, @NonNull MA2AdapterInfo info, @NonNull AdCallback listener) {
        super(context, info, listener);
    }

    @Override
    public final void loadAd() {
        String adapterId = adapterInfo.id;
        // An absent or empty id fails the load at once, before any SDK object is created, with the
        // fixed code -9999 and a message.
        if (adapterId == null || adapterId.isEmpty()) {
            JSONObject data = new JSONObject();
            // A failing put is swallowed so the failure is still reported, at worst with fewer
            // fields.
            try {
                data.put(StringDecoder.decode("", ""), -9999);
                data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, data.toString());
            return;
        }
        // The spot and controller are kept in fields so onDestroy can release them later.
        spot = InneractiveAdSpotManager.get().createSpot();
        adViewController = new InneractiveAdViewUnitController();
        spot.addUnitController(adViewController);
        InneractiveAdRequest request = new InneractiveAdRequest(adapterInfo.id);
        // Only clicks and display errors are forwarded to the callback; an impression that carries
        // data just records the creative id.
        adViewController.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
                // A null payload leaves any earlier creative id in place.
                if (impressionData != null)
                    creativeId = impressionData.getCreativeId();
            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                listener.onAdClicked(MA2FyberAdapterBanner.this);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                // The decoded default message is used when the SDK gives no display error object.
                String errMsg = StringDecoder.decode("", "");
                if (adDisplayError != null)
                    errMsg = adDisplayError.getMessage();
                JSONObject data = new JSONObject();
                try {
                    data.put(StringDecoder.decode("", ""), errMsg);
                } catch (Exception ignored) {
                }
                // A display error after loading is reported as a show failure, not a load failure.
                listener.onShowFailed(MA2FyberAdapterBanner.this, data.toString());
            }

            @Override
            public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

            }
        });

        spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // The banner view has to be created and bound on the main thread
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    // Readiness is checked again inside the posted task because onDestroy may run
                    // between the SDK callback and this task; a null or unready spot becomes a
                    // load failure.
                    if (spot != null && spot.isReady()) {
                        // If the activity is gone, no view is bound, but the load is still
                        // reported as successful.
                        if (activityRef.get() != null && adViewController != null) {
                            bannerLayout = new RelativeLayout(activityRef.get());
                            adViewController.bindView(bannerLayout);
                        }
                        listener.onLoaded(MA2FyberAdapterBanner.this);
                    } else {
                        JSONObject data = new JSONObject();
                        try {
                            data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        } catch (Exception ignored) {
                        }
                        listener.onLoadFailed(MA2FyberAdapterBanner.this, data.toString());
                    }
                });
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                JSONObject data = new JSONObject();
                try {
                    // The error enum's ordinal is sent as the code, so the reported number follows
                    // the enum's declaration order.
                    data.put(StringDecoder.decode("", ""), inneractiveErrorCode.ordinal());
                } catch (Exception ignored) {
                }
                // Unlike the success path, this is reported directly on the calling thread,
                // without posting to the main looper.
                listener.onLoadFailed(MA2FyberAdapterBanner.this, data.toString());
            }
        });
        // Both listeners are set before the request is sent, so no response can arrive unhandled.
        spot.requestAd(request);
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed before the spot, and both fields are nulled so that pending
        // listener checks see the destroyed state.
        super.onDestroy();
        if (adViewController != null) {
            adViewController.destroy();
            adViewController = null;
        }
        if (spot != null) {
            spot.destroy();
            spot = null;
        }
        bannerLayout = null;
    }

    @Override
    public final void initAdapter(@NonNull InitCallback callback) {
        try {
            //初始化参数
            if (adapterInfo.info != null) {
                // A non-String value here throws ClassCastException, which the catch below turns
                // into a false result.
                String appId = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
                if (appId == null || appId.isEmpty()) {
                    callback.onResult(false);
                    return;
                }
                // The result is delivered later by InitListener; each early exit in this method
                // reports false exactly once.
                InneractiveAdManager.initialize(activityRef.get(), appId, new listeners.InitListener(this, callback));
            } else
                callback.onResult(false);
        } catch (Exception e) {
            // Any exception is logged with its message and reported as failed init.
            LogUtil.logError(new Object[]{StringDecoder.decode("", ""), e.getMessage()});
            callback.onResult(false);
        }
    }

    @Override
    public boolean isNeedMainThreadInit() {
        // Init and load may run off the main thread; the success path posts its own view work to
        // the main looper.
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Nullable
    @Override
    public View getBannerView() {
        return bannerLayout;
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }

}
