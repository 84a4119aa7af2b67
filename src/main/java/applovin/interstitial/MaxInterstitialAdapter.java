/*
 * Wraps a MAX interstitial behind the AdapterBase contract and forwards its SDK events to the
 * AdCallback listener. The ad object and its unit id are static, so every adapter instance shares
 * one ad, and each call to loadAd decides whether to keep or rebuild it. loadAd must run before
 * isReady or show can succeed, because only loadAd creates the ad. show tags the display with the
 * adapter UUID and, when a load has stored an ad with a creative id, that id too.
 */
package applovin.interstitial;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import adapter.AdCallback;

import text.StringHelper;

import org.json.JSONObject;

public final class MaxInterstitialAdapter extends AdapterBase {

    /**
     * Being static, this one ad serves every adapter instance; each loadAd replaces its listeners,
     * so events reach only the adapter that loaded last.
     */
    public static MaxInterstitialAd interstitialAd;

    /**
     * Unit id the shared ad was built for. Both load branches read and update it.
     */
    public static String loadedAdId;

    public MaxInterstitialAdapter(Activity activity,
                                  MA2BaseAdapter.MA2AdapterInfo adapterInfo,
                                  AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public final void initAdapter(InitCallback callback) {
        // Reports success at once; no SDK setup happens here.
        callback.onResult(true);
    }

    @Override
    public final void loadAd() {
        // Both branches reject an empty id and choose between reusing and rebuilding the ad, but
        // only this branch forwards ceil.
        if (6 == a_2.getManT()) {
           if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
               JSONObject errJo = new JSONObject();
               try {
                   errJo.put("code", -9999);
                   errJo.put("msg", "id is null");
               } catch (Exception ignored) {

               }
               // The failure is reported synchronously with code -9999, and the method returns
               // before touching the shared ad, which stays as it was.
               listener.onLoadFailed(this, errJo.toString());
               return;
           }
            // Recreate the ad when the unit id changed or a fresh instance is requested.
            if (null == loadedAdId || !adapterInfo.id.contentEquals(loadedAdId) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                // Listeners are detached before destroy so late callbacks from the old ad cannot
                // reach the current listener.
                if (null != interstitialAd) {
                    interstitialAd.setListener(null);
                    interstitialAd.setRevenueListener(null);
                    interstitialAd.destroy();
                }
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                loadedAdId = adapterInfo.id;
            }
           // When health reporting is on, the ceil value is handed to TaskScheduler with a delay
           // of 0 rather than sent inline.
           if (null != adapterInfo.ceil) {
               interstitialAd.setExtraParameter("mCv4b", adapterInfo.ceil);
               if (MJSDK.getIsUseAdHealth()) {
                   TaskScheduler.INSTANCE.schedule(()->{
                       a_2.aHlMxCl(adapterUUID, 2, adapterInfo.id, adapterInfo.ceil);
                   }, 0);
               }
           }
        } else {
            if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
                JSONObject errJo = new JSONObject();
                try {
                    errJo.put("code", -9999);
                    errJo.put("msg", "id is null");
                } catch (Exception ignored) {

                }
                listener.onLoadFailed(this, errJo.toString());
                return;
            }
            // An existing ad is reused only while its unit id matches and ickw is not positive.
            if (null == interstitialAd) {
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                loadedAdId = adapterInfo.id;
            } else if (!adapterInfo.id.equals(loadedAdId) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                if (null != interstitialAd) {
                    interstitialAd.setListener(null);
                    interstitialAd.setRevenueListener(null);
                    interstitialAd.destroy();
                }
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                loadedAdId = adapterInfo.id;
            }
        }
        // Listeners are reset on every load so callbacks name this adapter instance.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public final void onAdLoaded(MaxAd ad) {
                // The stored ad lets show attach its creative id.
                MaxInterstitialAdapter.this.loadedAd = ad;
                listener.onLoaded(MaxInterstitialAdapter.this);
            }

            @Override
            public final void onAdDisplayed(MaxAd ad) {
                listener.onAdShown(MaxInterstitialAdapter.this);
            }

            @Override
            public final void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MaxInterstitialAdapter.this);
            }

            @Override
            public final void onAdClicked(MaxAd ad) {
                listener.onAdClicked(MaxInterstitialAdapter.this);
            }

            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError error) {
                // Clearing the ad makes show fall back to the bare adapter UUID.
                MaxInterstitialAdapter.this.loadedAd = null;
                MaxInterstitialAdapter.this.lastError = error;
                JSONObject errJo = new JSONObject();
                try {
                    errJo.put("code", error.getCode());
                    errJo.put("msg", error.getMessage());
                } catch (Exception ignored) {

                }
                listener.onLoadFailed(MaxInterstitialAdapter.this, errJo.toString());
            }

            @Override
            public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MaxInterstitialAdapter.this.lastError = error;
                JSONObject errJo = new JSONObject();
                try {
                    errJo.put("code", error.getCode());
                    errJo.put("msg", error.getMessage());
                    // Display failures also carry the mediated network's own code and message,
                    // which load failures omit.
                    errJo.put("networkcode", error.getMediatedNetworkErrorCode());
                    errJo.put("networkmsg", error.getMediatedNetworkErrorMessage());
                } catch (Exception ignored) {

                }
                listener.onShowFailed(MaxInterstitialAdapter.this, errJo.toString());
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public final void onAdRevenuePaid(final MaxAd ad) {
                listener.onRevenuePaid(MaxInterstitialAdapter.this);
            }
        });
        // Reset before the request so an ad or error from an earlier load is not taken for this
        // one's.
        loadedAd = null;
        lastError = null;
        // The response is used for one load only and cleared, so a later load does not resend it.
        final Object amazonObj = amazonResponse;
        if (amazonObj != null) {
            interstitialAd.setLocalExtraParameter("amazon_ad_response", amazonObj);
        }
        amazonResponse = null;
        interstitialAd.loadAd();
    }

    @Override
    public final boolean isReady() {
        // False before any load has built the ad, or while the SDK reports it not ready.
        return null != interstitialAd && interstitialAd.isReady();
    }

    @Override
    public final void show() {
        if (interstitialAd != null) {
            // Example: with adapterUUID "u1" and creative id "c9", the value is
            // StringHelper.concat("u1", ",") followed by "c9"; with no stored ad or a null
            // creative id it is just "u1".
            String newUUid = null == loadedAd || loadedAd.getCreativeId() == null ? adapterUUID : StringHelper.concat(adapterUUID, ",") + loadedAd.getCreativeId();
            interstitialAd.showAd("", a_2.gMxCsDai(newUUid));
        } else {
            // Unlike the listener's JSON errors, this failure is sent as a plain string.
            listener.onShowFailed(this, "interstitialAd null");
        }
    }
}
