/*
 * Requests a video bid through the ads SDK for one placement, picking portrait or landscape
 * dimensions from the activity orientation seen at construction, and reports the result to the
 * shared AdCallback. initAdapter registers the SDK with the app id from adapterInfo.info and sets
 * test mode, logging, geolocation, MRAID support and network info. loadAd then sends a
 * DTBAdRequest keyed by adapterInfo.id. On success it stores the response and price in
 * AmazonBaseAdapter's fields before calling onLoaded, which lets listeners read the bid at once.
 */
package app.amazon;

import android.app.Activity;
import android.content.res.Configuration;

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
public final class AmazonVideoDualAdapter extends AmazonBaseAdapter {
    /**
     * Fixed at construction from the activity configuration, and not refreshed on later rotation.
     */
    public boolean portrait = true;

    public AmazonVideoDualAdapter(final Activity activity, final MA2AdapterInfo adapterInfo,
                                  final AdCallback listener) {
        super(activity, adapterInfo, listener);
        // Only ORIENTATION_PORTRAIT selects portrait; landscape and undefined orientations both
        // leave it false.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
    }

    @Override
    public final void initAdapter(final InitCallback callback) {
        // Each path ends in exactly one callback. It gives false for a null info map, a missing or
        // empty "appid", or any exception (logged first), and true only after every SDK setting
        // has been applied.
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
        // The request is not sent without a placement id. The listener receives
        // {"code":-9999,"msg":"id is null"}.
        if (id1 == null || id1.isEmpty()) {
            final JSONObject o = new JSONObject();
            try {
                o.put("code", -9999);
                o.put("msg", "id is null");
            } catch (final Exception ignored) {
            }
            listener.onLoadFailed(AmazonVideoDualAdapter.this, o.toString());
            return;
        }

        DTBAdRequest adLoader = new DTBAdRequest();
        // In portrait the request is 320 by 480, and in any other orientation 480 by 320.
        if (portrait) {
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, adapterInfo.id));
        } else {
            adLoader.setSizes(new DTBAdSize.DTBVideo(480, 320, adapterInfo.id));
        }
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                JSONObject o = new JSONObject();
                try {
                    // The code reported is the position of the SDK's error constant in its enum.
                    o.put("code", adError.getCode().ordinal());
                    o.put("msg", adError.getMessage());
                } catch (Exception ignore) {
                }
                listener.onLoadFailed(AmazonVideoDualAdapter.this, o.toString());
            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                // Even a null response reaches onLoaded, but with response null and price "" so
                // stale bid data is not reported.
                if (adResponse != null) {
                    AmazonVideoDualAdapter.this.response = adResponse;
                    updatePricePoints(adResponse);
                } else {
                    AmazonVideoDualAdapter.this.response = null;
                    AmazonVideoDualAdapter.this.price = "";
                }
                listener.onLoaded(AmazonVideoDualAdapter.this);
            }
        });
    }

}
