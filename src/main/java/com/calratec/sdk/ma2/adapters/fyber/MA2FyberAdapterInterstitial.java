/*
 * Loads and shows a full-screen video interstitial through the Inneractive SDK, reporting each
 * stage to the AdCallback. initAdapter starts the SDK with the app id from the adapter info map.
 * loadAd builds a full-screen unit controller with a video content controller and an events
 * listener, attaches it to a new spot and requests an ad for the adapter id. Once isReady is true,
 * show displays the spot's selected controller in the held activity. Impression, click,
 * display-error and dismiss events become shown plus revenue, click, show-failure and closed
 * callbacks, and onDestroy releases the controller and the spot.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import strings.StringDecoder;

import android.app.Activity;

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
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import adapter.AdCallback;

import org.json.JSONObject;

public final class MA2FyberAdapterInterstitial extends MA2BaseAdapter {
    public static final int ADAPTER_ID = 0;
    /**
     * Replaced by each loadAd; isReady and show depend on it, and a null value means nothing is
     * loaded or the adapter was destroyed.
     */
    @Nullable
    public InneractiveAdSpot spot;
    @Nullable
    public InneractiveFullscreenUnitController fullscreenController;
    /**
     * Set from impression data and returned by getCreativeID.
     */
    @Nullable
    public String creativeId;

    public MA2FyberAdapterInterstitial(@NonNull Activity context, @NonNull MA2AdapterInfo info, @NonNull AdCallback listener) {
        super(context, info, listener);
    }

    @Override
    public final void loadAd() {
        String adapterId = adapterInfo.id;
        // A missing or empty id fails the load synchronously with code -9999 and a message, before
        // any SDK object is built.
        if (adapterId == null || adapterId.isEmpty()) {
            JSONObject data = new JSONObject();
            try {
                data.put(StringDecoder.decode("", ""), -9999);
                data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, data.toString());
            return;
        }
        // The video content controller is added before the unit controller is attached to a spot,
        // so the unit can render video content once the ad is selected.
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        fullscreenController = new InneractiveFullscreenUnitController();
        fullscreenController.addContentController(videoContentController);
        fullscreenController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
                // The shown and revenue callbacks fire on every impression with data, in that
                // order. A null payload still triggers both but keeps any earlier creative id, and
                // the plain overload below reports nothing.
                if (impressionData != null)
                    creativeId = impressionData.getCreativeId();
                listener.onAdShown(MA2FyberAdapterInterstitial.this);
                listener.onRevenuePaid(MA2FyberAdapterInterstitial.this);
            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                listener.onAdClicked(MA2FyberAdapterInterstitial.this);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                // The decoded default is sent when the SDK supplies no display error.
                String errMsg = StringDecoder.decode("", "");
                if (adDisplayError != null)
                    errMsg = adDisplayError.getMessage();
                JSONObject data = new JSONObject();
                try {
                    data.put(StringDecoder.decode("", ""), errMsg);
                } catch (Exception ignored) {
                }
                listener.onShowFailed(MA2FyberAdapterInterstitial.this, data.toString());
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                // Dismissal is the only event that reports the ad as closed.
                listener.onAdClosed(MA2FyberAdapterInterstitial.this);
            }
        });
        // The spot is created after the controller is fully configured, and the request listener
        // is set before requestAd, so no response can arrive unhandled.
        spot = InneractiveAdSpotManager.get().createSpot();
        spot.addUnitController(fullscreenController);
        spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // Unlike the banner, success is reported on the SDK callback thread without
                // posting; a null spot means onDestroy ran first, and that is reported as a load
                // failure.
                if (spot != null && spot.isReady())
                    listener.onLoaded(MA2FyberAdapterInterstitial.this);
                else {
                    JSONObject data = new JSONObject();
                    try {
                        data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignored) {
                    }
                    listener.onLoadFailed(MA2FyberAdapterInterstitial.this, data.toString());
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                JSONObject data = new JSONObject();
                try {
                    // The code is the error enum's ordinal, so it follows the enum's declaration
                    // order.
                    data.put(StringDecoder.decode("", ""), inneractiveErrorCode.ordinal());
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2FyberAdapterInterstitial.this, data.toString());
            }
        });
        InneractiveAdRequest request = new InneractiveAdRequest(adapterInfo.id);
        spot.requestAd(request);
    }

    @Override
    public void show() {
        // With no spot (never loaded, or destroyed) or a lost activity, show fails with a decoded
        // string passed directly rather than a JSONObject built here.
        if (spot == null || activityRef.get() == null) {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
            return;
        }

        if (spot.isReady()) {
            // The only controller loadAd adds to this spot is the full-screen one, so the selected
            // controller is cast to that type.
            InneractiveFullscreenUnitController controller
                    = (InneractiveFullscreenUnitController) spot.getSelectedUnitController();
            controller.show(activityRef.get());
        } else
            listener.onShowFailed(this, StringDecoder.decode("", ""));
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed before the spot; nulling both makes isReady false and sends
        // later show calls to the failure branch.
        super.onDestroy();
        if (fullscreenController != null) {
            fullscreenController.destroy();
            fullscreenController = null;
        }
        if (spot != null) {
            spot.destroy();
            spot = null;
        }
    }

    @Override
    public final void initAdapter(@NonNull InitCallback callback) {
        try {
            //初始化参数
            if (adapterInfo.info != null) {
                // A non-String value throws ClassCastException, which is caught below and reported
                // as false.
                String appId = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
                if (appId == null || appId.isEmpty()) {
                    callback.onResult(false);
                    return;
                }
                // InitListener delivers the result later; every early exit here reports false
                // once.
                InneractiveAdManager.initialize(activityRef.get(), appId, new listeners.InitListener(this, callback));
            } else
                callback.onResult(false);
        } catch (Exception e) {
            // Init errors are logged with the exception message and reported as a failed init.
            LogUtil.logError(new Object[]{StringDecoder.decode("", ""), e.getMessage()});
            callback.onResult(false);
        }

    }

    @Override
    public boolean isNeedMainThreadInit() {
        // Init and load may run off the main thread; show needs a live activity, checked through
        // activityRef.
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public boolean isReady() {
        // False before any load, after onDestroy, and whenever the SDK says the spot is not ready.
        return spot != null && spot.isReady();
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }
}
