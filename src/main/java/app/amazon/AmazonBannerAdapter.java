/*
 * Loads a fixed 320 by 50 banner bid through the ads SDK for one placement and reports the outcome
 * to the shared AdCallback. initAdapter registers the SDK with the app id from adapterInfo.info
 * and applies the test-mode and MRAID settings; a load is expected only after it reports true.
 * loadAd reads the placement from adapterInfo.id and sends a DTBAdRequest. On success it stores
 * the response and its price in the fields inherited from AmazonBaseAdapter, then calls onLoaded.
 */
package app.amazon;

import android.app.Activity;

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

import java.util.HashMap;

import adapter.AdCallback;

import org.json.JSONObject;

/***
 ➢ placementId 類型：String
 ➢ appID 類型：String
 */
public final class AmazonBannerAdapter extends AmazonBaseAdapter {

    public AmazonBannerAdapter(final Activity activity,
                               final MA2AdapterInfo adapterInfo,
                               final AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public final void initAdapter(final InitCallback callback) {
        // Reports false without touching the SDK when info is null or "appid" is missing or empty.
        // Any exception in the try is logged and also reported as false, for example a non-String
        // appid failing the cast.
        HashMap<String, Object> info = adapterInfo.info;

        if (info != null) {
            try {
                final String appid = (String) info.get("appid");
                if (appid == null || appid.isEmpty()) {
                    callback.onResult(false);
                    return;
                }

                AdRegistration.getInstance(appid,
                        activityRef.get().getApplicationContext());
                // Logging and test ads both follow the same isOpenTestMode flag.
                AdRegistration.enableLogging(isOpenTestMode);
                AdRegistration.enableTesting(isOpenTestMode);
                AdRegistration.useGeoLocation(false);
                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));

                callback.onResult(true);
            } catch (Exception e) {
                LogUtil.logError("ma2 aps init exception", e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }

    }

    @Override
    public final void loadAd() {
        final String id1 = adapterInfo.id;
        // A null or empty placement id is rejected before any request, reported as the JSON
        // {"code":-9999,"msg":"id is null"}.
        if (id1 == null || id1.isEmpty()) {
            final JSONObject o = new JSONObject();
            try {
                o.put("code", -9999);
                o.put("msg", "id is null");
            } catch (final Exception ignored) {
            }
            listener.onLoadFailed(AmazonBannerAdapter.this, o.toString());
            return;
        }

        DTBAdRequest adLoader = new DTBAdRequest();
        // The placement id rides inside the size object, so the size and the placement are
        // requested together.
        adLoader.setSizes(new DTBAdSize(320, 50, adapterInfo.id));
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                JSONObject o = new JSONObject();
                try {
                    // The SDK error code is sent as its enum ordinal, so the number depends on the
                    // constant's position in that enum.
                    o.put("code", adError.getCode().ordinal());
                    o.put("msg", adError.getMessage());
                } catch (Exception ignore) {
                }
                listener.onLoadFailed(AmazonBannerAdapter.this, o.toString());
            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                // A null response still counts as loaded. Response is cleared and price set to the
                // empty string so values from an earlier load are not reported again.
                if (adResponse != null) {
                    AmazonBannerAdapter.this.response = adResponse;
                    updatePricePoints(adResponse);
                } else {
                    AmazonBannerAdapter.this.response = null;
                    AmazonBannerAdapter.this.price = "";
                }
                listener.onLoaded(AmazonBannerAdapter.this);
            }
        });
    }
}
