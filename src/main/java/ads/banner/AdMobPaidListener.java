/*
 * Handles AdMob paid events for an AdMobBanner2. Each event's value is converted from micros to
 * currency units, stored on the banner, and passed to reportRevenue on a worker thread.
 * reportRevenue looks up the loaded adapter once and reuses it for several payloads. These are an
 * optional health report, a JSON revenue record passed to ckSdRi with 7, and, when iCSAInEt
 * returns a positive adjusted value, events gated by iFiAIpSVD, iFoAIpSVD and the ROAS switch.
 * Last, a registered callbackExt receives country, unit, placement and the value.
 */
package ads.banner;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;

import org.json.JSONObject;

public final class AdMobPaidListener implements OnPaidEventListener {

    public final AdMobBanner2 banner;
    public final AdView adView;

    public AdMobPaidListener(AdMobBanner2 banner, AdView adView) {
        this.banner = banner;
        this.adView = adView;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        final AdValue value = adValue;
        // Micros to units: 2500 micros becomes 0.0025. This is set on the callback thread, before
        // the report task is posted.
        banner.revenue = adValue.getValueMicros() / 1000000.0;
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRevenue(adView, value), 0);
    }

    public final void reportRevenue(AdView adView, AdValue value) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("parent", "admob");
        jsonParams.values.put("parentid", banner.slotId);
        // Looked up once and reused for the health, ROAS and callback payloads; when it is null,
        // those payloads omit their source and placement fields.
        AdapterResponseInfo adapterResponseInfo = adView.getResponseInfo() != null ? adView.getResponseInfo().getLoadedAdapterResponseInfo() : null;
        if (adapterResponseInfo != null) {
            String name = adapterResponseInfo.getAdSourceName();
            jsonParams.values.put("name", name);
            String placement = adapterResponseInfo.getAdSourceId();
            jsonParams.values.put("placement", placement);
        }
        if (MJSDK.getIsUseAdHealth()) {
            String buyerId = "";
            String impressionId = adView.getResponseInfo() != null ? adView.getResponseInfo().getResponseId() : null;
            String waterfallId = "";
            int loadTime  = -1;
            // loadTime stays -1 when loadStartTime4 is zero; otherwise it is the elapsed
            // milliseconds, cast to int.
            if (0 != banner.loadStartTime4) {
                loadTime = (int)(System.currentTimeMillis() - banner.loadStartTime4);
            }
            a_2.aHlSwSc(
                    banner.mediaId, 1, jsonParams.toJson(),
                    0,
                    banner.slotId,
                    banner.adUnitId,
                    value.getValueMicros()/1000000.0, impressionId, buyerId, waterfallId, -1, loadTime);
        }
        // org.json's put can throw JSONException; the catch swallows it, and the record is still
        // sent with whatever fields were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adunit_format", "banner");
            jsonObject.put("publisher_revenue", value.getValueMicros() / 1000000.0);
            if (adView.getResponseInfo() != null) {
                // network_name is the mediation adapter class name and is left out when the AdView
                // has no response info.
                jsonObject.put("network_name", adView.getResponseInfo().getMediationAdapterClassName());
            }
            jsonObject.put("precision", String.valueOf(value.getPrecisionType()));
            jsonObject.put("adunit_id", adView.getAdUnitId());
            jsonObject.put("country", c_2.getCny());
            jsonObject.put("adgroup_id", adView.getAdUnitId());
        } catch (Exception e) {
        }
        a_2.getInstance().ckSdRi(jsonObject.toString(), 7);
        // Every analytics step in the block below uses this adjusted value rather than the raw
        // one; a zero or negative result skips the whole block, but not the callback at the end.
        float adjustedRevenue = a_2.iCSAInEt(value.getValueMicros() / 1000000.0);
        if (adjustedRevenue > 0) {
            if (a_2.iFiAIpSVD()) {
                // Builds an ad_impression event with platform, source, format, unit name and a
                // value in USD; the catch keeps any failure from stopping the later steps.
                JsonParams fParams = new JsonParams();
                try {
                    fParams.values.put("ad_platform", "admob");
                    if (adView.getResponseInfo() != null && adView.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                        String adSrc = adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                        fParams.values.put("ad_source", adSrc);
                    }

                    fParams.values.put("ad_format", "banner");

                    String adName = adView.getAdUnitId();
                    fParams.values.put("ad_unit_name", adName);

                    Float revenue = adjustedRevenue;
                    fParams.values.put("value", revenue);

                    fParams.values.put("currency", "USD");
                    e_2.fiE("ad_impression", fParams.toJson());
                } catch (Exception ignored) {}
            }
            if (a_2.iFoAIpSVD()) {
                float logValue = adjustedRevenue;
                // This step receives only the adjusted float value and no other ad details.
                e_2.fEAIsn(logValue);
            }

            // Tenjin SDK
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                // Runs only when the ROAS switch and iTjEtSVD are both on and a current activity
                // exists; placement and network_placement both carry the ad source id.
                JsonParams tjParams = new JsonParams();
                String country = h_2.getNCMx();
                tjParams.values.put("country", country);
                String id = adView.getAdUnitId();
                tjParams.values.put("ad_unit_id", id);
                tjParams.values.put("format", "banner");
                if (adapterResponseInfo != null) {
                    String uuid = adapterResponseInfo.getAdSourceId();
                    tjParams.values.put("placement", uuid);
                    tjParams.values.put("network_placement", adapterResponseInfo.getAdSourceId());
                    String name = adapterResponseInfo.getAdSourceName();
                    tjParams.values.put("network_name", name);
                    String creative = adapterResponseInfo.getAdSourceInstanceId();
                    tjParams.values.put("creative_id", creative);
                }
                String precision = String.valueOf(value.getPrecisionType());
                tjParams.values.put("revenue_precision", precision);
                Float revenue = adjustedRevenue;
                tjParams.values.put("revenue", revenue);
                Float revenue_decimal = adjustedRevenue;
                tjParams.values.put("publisher_revenue_decimal", revenue_decimal);
                // Micro revenue is rebuilt from the float: an adjusted 0.0025 becomes about 2500,
                // subject to float rounding.
                Float revenue_micro = adjustedRevenue * 1000000.0f;
                tjParams.values.put("publisher_revenue_micro", revenue_micro);
                tjParams.values.put("ad_revenue_currency", "USD");

                e_2.tjAIiEe(tjParams.toJson());
            }
        }

        // Runs whatever the adjusted revenue was; ecpm here is the raw value in units, so 2500
        // micros gives "0.0025".
        if (MJSDK.callbackExt != null) {
            JsonParams jsonParams2 = new JsonParams();
            String country = c_2.getCny();
            jsonParams2.values.put("country", country);
            String adUnitId = adView.getAdUnitId();
            jsonParams2.values.put("adunit", adUnitId);
            jsonParams2.values.put("adtype", "banner");
            if (adapterResponseInfo != null) {
                String placement = adapterResponseInfo.getAdSourceId();
                jsonParams2.values.put("placement", placement);
            }
            String ecpm = String.valueOf(value.getValueMicros() / 1000000.0);
            jsonParams2.values.put("ecpm", ecpm);

            MJSDK.callbackExt.onAdShown(jsonParams2.toJson());
        }
    }

}
