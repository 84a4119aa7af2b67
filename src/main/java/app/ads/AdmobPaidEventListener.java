/*
 * Handles AdMob paid events for one interstitial. onPaidEvent converts the micro-unit value to
 * currency units, stores it as the adapter's lastRevenue, and posts reportPaidRevenue to a worker
 * thread. That method sends, in order: a health show-success report when the switch is on, and a
 * monetization log entry. It then sends analytics events gated by a_2 switches and by a positive
 * converted revenue. Last, it passes a summary to MJSDK.callbackExt when one is registered.
 */
package app.ads;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.e_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.h_2;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdmobPaidEventListener implements OnPaidEventListener {

    public final AdmobLoadCallback loadCallback;
    /**
     * The ad this listener was attached to; all ad unit and response fields come from it.
     */
    public final InterstitialAd interstitialAd;

    public AdmobPaidEventListener(AdmobLoadCallback loadCallback, InterstitialAd interstitialAd) {
        this.loadCallback = loadCallback;
        this.interstitialAd = interstitialAd;
    }


    public final void reportPaidRevenue(InterstitialAd interstitialAd, AdValue adValue) {
        JsonParams ext = new JsonParams();
        ext.values.put("parent", "admob");
        ext.values.put("parentid", loadCallback.adapter.slotId);
        // This response info is reused in later payloads. When it is null, their source name,
        // source id and creative keys are left out.
        AdapterResponseInfo adapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null) {
            ext.values.put("name", adapterResponseInfo.getAdSourceName());
            ext.values.put("placement", adapterResponseInfo.getAdSourceId());
        }

        if (MJSDK.getIsUseAdHealth()) {
            // Measured from reportShow's stamp; -1 when no show report has run since the last
            // load.
            int costTime = 0L == loadCallback.adapter.showRequestedAt ? -1 : (int) (System.currentTimeMillis() - loadCallback.adapter.showRequestedAt);
            // The value is converted from micros, so 1,250,000 micros gives 1.25.
            a_2.aHlSwSc(loadCallback.adapter.mediaId, 2, ext.toJson(), 0, loadCallback.adapter.slotId, loadCallback.adapter.unitId, adValue.getValueMicros() / 1000000.0, interstitialAd.getResponseInfo().getResponseId(), "", "", -1, costTime);
        }


        // ===== 变现日志上报 =====
        JsonParams adInfo = new JsonParams();
        // Any exception while filling adInfo is swallowed, and the partly filled entry is still
        // sent on the next statement.
        try {
            adInfo.values.put("adunit_format", "interstitial");
            Double revenue = adValue.getValueMicros() / 1000000.0;
            adInfo.values.put("publisher_revenue", revenue);
            if (interstitialAd.getResponseInfo() != null) {
                adInfo.values.put("network_name", interstitialAd.getResponseInfo().getMediationAdapterClassName());
            }
            // The precision is sent as the decimal string of the SDK's integer precision type.
            adInfo.values.put("precision", String.valueOf(adValue.getPrecisionType()));
            adInfo.values.put("adunit_id", interstitialAd.getAdUnitId());
            adInfo.values.put("country", c_2.getCny());
            // The ad unit id fills both adunit_id and adgroup_id.
            adInfo.values.put("adgroup_id", interstitialAd.getAdUnitId());
        } catch (Exception ignored) {
        }
        a_2.getInstance().ckSdRi(adInfo.toJson(), 7);

        // ===== Firebase + Tenjin 上报 =====
        float rawRevenue = a_2.iCSAInEt(adValue.getValueMicros() / 1000000.0);
        // The later events go out only when a_2.iCSAInEt returns a positive value. That result,
        // not adValue, is the revenue used in both blocks below.
        if (rawRevenue > 0) {

            // ===== Firebase 上报 =====
            if (a_2.iFiAIpSVD()) {
                JsonParams fb = new JsonParams();
                try {
                    fb.values.put("ad_platform", "admob");
                    // The source name is added only when both the response info and the loaded
                    // adapter info are present.
                    if (interstitialAd.getResponseInfo() != null && interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                        fb.values.put("ad_source", interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
                    }
                    fb.values.put("ad_format", "interstitial");
                    fb.values.put("ad_unit_name", interstitialAd.getAdUnitId());
                    fb.values.put("value", rawRevenue);
                    fb.values.put("currency", "USD");

                    // Exceptions while building or sending this event are swallowed, so the
                    // following steps still run.
                    e_2.fiE("ad_impression", fb.toJson());
                } catch (Exception e) {
                }
            }

            // Sent with the same gated revenue, independently of the switch above.
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(rawRevenue);
            }

            // ===== Tenjin 上报 =====
            if (MJSDK.getIsUseTenjinRoas() &&
                    a_2.iTjEtSVD() &&
                    MJSDK.currentActivity != null) {
                // Built only when the SDK flag, a_2.iTjEtSVD and a current activity all hold.
                JsonParams td = new JsonParams();
                td.values.put("country", h_2.getNCMx());
                td.values.put("ad_unit_id", interstitialAd.getAdUnitId());
                td.values.put("format", "interstitial");

                if (adapterResponseInfo != null) {
                    td.values.put("placement", adapterResponseInfo.getAdSourceId());
                    // The source id fills both placement keys.
                    td.values.put("network_placement", adapterResponseInfo.getAdSourceId());
                    td.values.put("network_name", adapterResponseInfo.getAdSourceName());
                    td.values.put("creative_id", adapterResponseInfo.getAdSourceInstanceId());
                }

                td.values.put("revenue_precision", String.valueOf(adValue.getPrecisionType()));
                td.values.put("revenue", rawRevenue);
                td.values.put("publisher_revenue_decimal", rawRevenue);
                // The micro value is rebuilt from the float, so 0.002f times 1,000,000f gives
                // about 2000.0. It may therefore differ slightly from adValue's micros.
                td.values.put("publisher_revenue_micro", rawRevenue * 1_000_000f);
                td.values.put("ad_revenue_currency", "USD");

                e_2.tjAIiEe(td.toJson());
            }
        }

        // 回调业务层展示收益信息
        if (MJSDK.callbackExt != null) {
            // Sent whenever a callback is registered, even when the gated revenue above was not
            // positive.
            JsonParams paramExt = new JsonParams();
            paramExt.values.put("country", c_2.getCny());
            paramExt.values.put("adunit", interstitialAd.getAdUnitId());
            paramExt.values.put("adtype", "interstitial");
            if (adapterResponseInfo != null) {
                paramExt.values.put("placement", adapterResponseInfo.getAdSourceId());
            }
            // ecpm is the converted adValue as a string, not the a_2.iCSAInEt result.
            paramExt.values.put("ecpm", String.valueOf(adValue.getValueMicros() / 1000000.0));
            MJSDK.callbackExt.onAdShown(paramExt.toJson());
        }

    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Set before posting, so a close report made after this event sees the value.
        loadCallback.adapter.lastRevenue = adValue.getValueMicros() / 1000000.0;
        // The ad and adValue are captured for the worker task.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportPaidRevenue(interstitialAd, adValue), 0);
    }
}
