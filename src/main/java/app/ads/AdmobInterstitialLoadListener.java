/*
 * Receives the AdMob interstitial load result for one AdMobInterstitial owner, stores the loaded
 * ad on that owner and attaches a full-screen content callback and a paid-event listener to it. On
 * failure the owner's ad is cleared and handleLoadError gets the AdMob code and message; on
 * success notifyLoaded is called only after both callbacks are attached. Reports to a_2 and e_2
 * are queued on TaskScheduler with zero delay instead of running inline, and most are sent only
 * when MJSDK.getIsUseAdHealth() is true. The owner's mediaId, slotId, unitId, revenue, loadTime
 * and showTime are read by these reports, while interstitialAd, revenue and loadTime are also
 * written here.
 */
package app.ads;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ad.manager.AdError2;

public final class AdmobInterstitialLoadListener extends InterstitialAdLoadCallback {
    /**
     * Shared with the anonymous content callback and PaidEventHandler, which read its ids and
     * timestamps and write its interstitialAd, revenue and loadTime fields.
     */
    public final AdMobInterstitial owner;

    public AdmobInterstitialLoadListener(AdMobInterstitial adMobInterstitial) {
        this.owner = adMobInterstitial;
    }

    /**
     * Runs from the scheduler after a failed load and passes mediaId, slotId, the AdMob message
     * and the owner's load duration to a_2.aHlLFl, with the last three string arguments empty.
     */
    public final void reportLoadError(LoadAdError loadAdError) {
        a_2.aHlLFl(this.owner.mediaId, 2, this.owner.slotId, loadAdError.getMessage(), this.owner.getLoadedDuration(), "", "", "");
    }

    public final void reportLoadSuccess(InterstitialAd interstitialAd) {
        // Builds the source info for the report: parent and parentid are set in every case, while
        // name and placement are added only when the response names the adapter that served the
        // ad.
        JsonParams params = new JsonParams();
        params.values.put("parent", "admob");
        params.values.put("parentid", this.owner.slotId);
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo != null) {
            params.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
            params.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
        }
        // Passes the JSON built above with fixed false and -1 arguments, so only the info JSON,
        // slot and duration vary between calls.
        a_2.aHlLSc(this.owner.mediaId, 2, params.toJson(), this.owner.slotId, false, this.owner.getLoadedDuration(), -1, "", "", "");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Cleared before handleLoadError runs, so the owner holds no ad while it handles the
        // failure.
        this.owner.interstitialAd = null;
        if (MJSDK.getIsUseAdHealth()) {
            // The lambda captures loadAdError, so the scheduled report still has the error after
            // this callback returns.
            TaskScheduler.INSTANCE.schedule(() -> reportLoadError(loadAdError), 0L);
        }
        // Only the AdMob code and message are carried into AdError2 for the owner.
        this.owner.handleLoadError(new AdError2(loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> reportLoadSuccess(interstitialAd), 0L);
        }
        // Stored before the callbacks are attached; the paid-event listener further down is
        // attached through this owner field rather than the parameter.
        this.owner.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // Scheduled from onAdDismissedFullScreenContent. Elapsed is milliseconds since
            // owner.loadTime, which onAdShowedFullScreenContent stamps, or -1 while it is 0; shown
            // at 10,000 ms and dismissed at 13,500 ms gives 3500. A span above Integer.MAX_VALUE
            // ms wraps in the int cast.
            public final void reportDismissed(JsonParams jsonParams, String responseId) {
                int elapsed = 0 != AdmobInterstitialLoadListener.this.owner.loadTime ? (int) (System.currentTimeMillis() - AdmobInterstitialLoadListener.this.owner.loadTime) : -1;
                String mediaId = AdmobInterstitialLoadListener.this.owner.mediaId;
                String info = jsonParams.toJson();
                AdMobInterstitial adMobInterstitial = AdmobInterstitialLoadListener.this.owner;
                a_2.aHlSwCl(mediaId, 2, info, 0, adMobInterstitial.slotId, adMobInterstitial.unitId, adMobInterstitial.revenue, responseId, "", elapsed);
            }

            // Scheduled from onAdFailedToShowFullScreenContent for every show failure; the
            // ad-health check is made here rather than by the caller, so the source JSON is built
            // even when nothing is sent. Elapsed comes from owner.showTime, -1 while it is 0, and
            // the error code and message go as a separate JSON argument.
            public final void reportShowFailure(AdapterResponseInfo adapterResponseInfo, AdError adError) {
                JsonParams params = new JsonParams();
                params.values.put("parent", "admob");
                params.values.put("parentid", AdmobInterstitialLoadListener.this.owner.slotId);
                if (adapterResponseInfo != null) {
                    params.values.put("name", adapterResponseInfo.getAdSourceName());
                    params.values.put("placement", adapterResponseInfo.getAdSourceId());
                }
                if (MJSDK.getIsUseAdHealth()) {
                    int elapsed = 0 != AdmobInterstitialLoadListener.this.owner.showTime ? (int) (System.currentTimeMillis() - AdmobInterstitialLoadListener.this.owner.showTime) : -1;
                    JsonParams jsonParams = new JsonParams();
                    jsonParams.values.put("code", Integer.valueOf(adError.getCode()));
                    jsonParams.values.put("msg", adError.getMessage());
                    String mediaId = AdmobInterstitialLoadListener.this.owner.mediaId;
                    String info = params.toJson();
                    AdMobInterstitial adMobInterstitial = AdmobInterstitialLoadListener.this.owner;
                    a_2.aHlSwFl(mediaId, 2, info, adMobInterstitial.slotId, adMobInterstitial.unitId, elapsed, jsonParams.toJson());
                }
            }

            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                JsonParams params = new JsonParams();
                params.values.put("parent", "admob");
                params.values.put("parentid", AdmobInterstitialLoadListener.this.owner.slotId);
                ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    params.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
                    params.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                }
                if (MJSDK.getIsUseAdHealth()) {
                    String mediaId = AdmobInterstitialLoadListener.this.owner.mediaId;
                    String info = params.toJson();
                    AdMobInterstitial adMobInterstitial = AdmobInterstitialLoadListener.this.owner;
                    // The revenue argument is whatever onPaidEvent last stored on the owner.
                    a_2.aHlSwCi(mediaId, 2, info, 0, adMobInterstitial.slotId, adMobInterstitial.unitId, adMobInterstitial.revenue, responseInfo.getResponseId(), "");
                }
                AdmobInterstitialLoadListener.this.owner.notifyAdClicked();
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                JsonParams params = new JsonParams();
                params.values.put("parent", "admob");
                params.values.put("parentid", AdmobInterstitialLoadListener.this.owner.slotId);
                ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    params.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
                    params.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                }
                // Read now so the scheduled report carries the id of the response that was just
                // dismissed.
                final String responseId = responseInfo.getResponseId();
                // The breadcrumb is written whether or not the ad-health flag is set.
                e_2.logEmbraceBreadcrumb("close inter:" + params.toJson());
                if (MJSDK.getIsUseAdHealth()) {
                    // params and responseId are captured and passed to the scheduled report.
                    TaskScheduler.INSTANCE.schedule(() -> reportDismissed(params, responseId), 0L);
                }
                // Cleared so the dismissed ad is not shown again; notifyReset then lets the owner
                // react to the closed ad.
                AdmobInterstitialLoadListener.this.owner.interstitialAd = null;
                AdmobInterstitialLoadListener.this.owner.notifyReset();
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Adapter info is read here so the scheduled report receives it directly instead
                // of the ad.
                AdapterResponseInfo loadedAdapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
                // Queued without checking the ad-health flag because reportShowFailure checks it
                // itself.
                TaskScheduler.INSTANCE.schedule(() -> reportShowFailure(loadedAdapterResponseInfo, adError), 0L);
                AdmobInterstitialLoadListener.this.owner.interstitialAd = null;
                AdmobInterstitialLoadListener.this.owner.notifyShowFailed(new AdError2(adError.getCode(), adError.getMessage()));
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Stamps loadTime at show time; reportDismissed measures the on-screen duration
                // from this value.
                AdmobInterstitialLoadListener.this.owner.loadTime = System.currentTimeMillis();
                AdmobInterstitialLoadListener.this.owner.notifyShown();
            }
        });
        // Attached through owner.interstitialAd, which was set above to this same ad.
        this.owner.interstitialAd.setOnPaidEventListener(new PaidEventHandler(interstitialAd));
        // Only when the owner's cooldownCount is exactly 2 does a load success drop adObject and
        // move the count to 3; any other value is left unchanged.
        if (2 == this.owner.cooldownCount) {
            AdMobInterstitial adMobInterstitial = this.owner;
            adMobInterstitial.adObject = null;
            adMobInterstitial.cooldownCount = 3;
        }
        // Called last, after the ad is stored and both callbacks are attached, so the owner has a
        // ready ad when it is told.
        this.owner.notifyLoaded();
    }

    /**
     * Paid-event listener bound to one loaded ad: it stores the revenue on the owner at once and
     * leaves all reporting to the scheduler.
     */
    final class PaidEventHandler implements OnPaidEventListener {
        final InterstitialAd interstitialAd;

        PaidEventHandler(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        /**
         * Sends one paid value to several sinks in order: the ad-health report,
         * a_2.getInstance().ckSdRi, then the e_2 calls (only when a_2.iCSAInEt returns a positive
         * float), and last MJSDK.callbackExt when it is set. Values are micros divided by
         * 1,000,000, so 2,500,000 micros becomes 2.5.
         */
        public final void reportPaidEvent(InterstitialAd interstitialAd, AdValue adValue) {
            JsonParams params = new JsonParams();
            params.values.put("parent", "admob");
            params.values.put("parentid", AdmobInterstitialLoadListener.this.owner.slotId);
            AdapterResponseInfo loadedAdapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                params.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
                params.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
            }
            if (MJSDK.getIsUseAdHealth()) {
                // Elapsed is measured from owner.showTime and is -1 while that is 0.
                int elapsed = 0 != AdmobInterstitialLoadListener.this.owner.showTime ? (int) (System.currentTimeMillis() - AdmobInterstitialLoadListener.this.owner.showTime) : -1;
                String mediaId = AdmobInterstitialLoadListener.this.owner.mediaId;
                String info = params.toJson();
                AdMobInterstitial adMobInterstitial = AdmobInterstitialLoadListener.this.owner;
                a_2.aHlSwSc(mediaId, 2, info, 0, adMobInterstitial.slotId, adMobInterstitial.unitId, adValue.getValueMicros() / 1000000.0d, interstitialAd.getResponseInfo().getResponseId(), "", "", -1, elapsed);
            }
            JsonParams params2 = new JsonParams();
            // Exceptions while filling params2 are swallowed; whatever was put before the failure
            // is still sent to ckSdRi.
            try {
                params2.values.put("adunit_format", "interstitial");
                params2.values.put("publisher_revenue", Double.valueOf(adValue.getValueMicros() / 1000000.0d));
                if (interstitialAd.getResponseInfo() != null) {
                    params2.values.put("network_name", interstitialAd.getResponseInfo().getMediationAdapterClassName());
                }
                params2.values.put("precision", String.valueOf(adValue.getPrecisionType()));
                params2.values.put("adunit_id", interstitialAd.getAdUnitId());
                params2.values.put("country", c_2.getCny());
                params2.values.put("adgroup_id", interstitialAd.getAdUnitId());
            } catch (Exception ignored) {
            }
            a_2.getInstance().ckSdRi(params2.toJson(), 2);
            // The float returned by a_2.iCSAInEt alone decides whether the next block runs; zero
            // or negative skips all three e_2 sinks.
            float revenueValue = a_2.iCSAInEt(adValue.getValueMicros() / 1000000.0d);
            if (revenueValue > 0.0f) {
                if (a_2.iFiAIpSVD()) {
                    JsonParams params3 = new JsonParams();
                    try {
                        params3.values.put("ad_platform", "admob");
                        // Both levels are null-checked so a missing adapter info leaves ad_source
                        // out instead of throwing.
                        if (interstitialAd.getResponseInfo() != null && interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                            params3.values.put("ad_source", interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
                        }
                        params3.values.put("ad_format", "interstitial");
                        params3.values.put("ad_unit_name", interstitialAd.getAdUnitId());
                        params3.values.put("value", Float.valueOf(revenueValue));
                        params3.values.put("currency", "USD");
                        e_2.fiE("ad_impression", params3.toJson());
                    } catch (Exception ignored) {
                    }
                }
                if (a_2.iFoAIpSVD()) {
                    e_2.fEAIsn(revenueValue);
                }
                // Requires the Tenjin flag, a_2.iTjEtSVD and a current activity. The micro field
                // is revenueValue times 1,000,000 as a float, so 2.5 gives 2500000.0.
                if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                    JsonParams params4 = new JsonParams();
                    params4.values.put("country", h_2.getNCMx());
                    params4.values.put("ad_unit_id", interstitialAd.getAdUnitId());
                    params4.values.put("format", "interstitial");
                    // When the adapter info read at the start of this method is null, the four
                    // source fields are left out.
                    if (loadedAdapterResponseInfo != null) {
                        params4.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                        params4.values.put("network_placement", loadedAdapterResponseInfo.getAdSourceId());
                        params4.values.put("network_name", loadedAdapterResponseInfo.getAdSourceName());
                        params4.values.put("creative_id", loadedAdapterResponseInfo.getAdSourceInstanceId());
                    }
                    params4.values.put("revenue_precision", String.valueOf(adValue.getPrecisionType()));
                    params4.values.put("revenue", Float.valueOf(revenueValue));
                    params4.values.put("publisher_revenue_decimal", Float.valueOf(revenueValue));
                    params4.values.put("publisher_revenue_micro", Float.valueOf(1000000.0f * revenueValue));
                    params4.values.put("ad_revenue_currency", "USD");
                    e_2.tjAIiEe(params4.toJson());
                }
            }
            // Runs whatever revenueValue is; ecpm is the raw micros divided by 1,000,000 as a
            // string, not the float from a_2.iCSAInEt.
            if (MJSDK.callbackExt != null) {
                JsonParams params5 = new JsonParams();
                params5.values.put("country", c_2.getCny());
                params5.values.put("adunit", interstitialAd.getAdUnitId());
                params5.values.put("adtype", "interstitial");
                if (loadedAdapterResponseInfo != null) {
                    params5.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                }
                params5.values.put("ecpm", String.valueOf(adValue.getValueMicros() / 1000000.0d));
                MJSDK.callbackExt.onAdShown(params5.toJson());
            }
        }

        @Override
        public final void onPaidEvent(AdValue adValue) {
            // Stored inline before the report is queued, so click and dismiss reports that come
            // later read this value.
            AdmobInterstitialLoadListener.this.owner.revenue = adValue.getValueMicros() / 1000000.0d;
            TaskScheduler.INSTANCE.schedule(() -> reportPaidEvent(interstitialAd, adValue), 0L);
        }
    }
}
