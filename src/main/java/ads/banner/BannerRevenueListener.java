/*
 * Records the revenue of each paid banner impression and fans it out to several reporting calls.
 * onPaidEvent stores the amount on the shared AdMobBanner holder, converted from micros, then
 * posts trackRevenue to a worker thread. trackRevenue builds separate payloads for the ad-health
 * call, the recorder call, the conditional impression and value events, and the external callback.
 * It reads slotId, mediaId, adUnitId and timestamp from the holder and reads adapter details from
 * the AdView's response info.
 */
package ads.banner;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;

import org.json.JSONObject;

public final class BannerRevenueListener implements OnPaidEventListener {

    /**
     * Supplies the slot, media and unit ids and the load timestamp, and receives the revenue
     * written in onPaidEvent.
     */
    public final AdMobBanner holder;
    public final AdView adView;

    public BannerRevenueListener(AdMobBanner holder, AdView adView) {
        this.holder = holder;
        this.adView = adView;
    }

    /**
     * Runs on the worker thread posted by onPaidEvent. Each section below is independent, and each
     * re-checks adView.getResponseInfo() for null before reading from it.
     */
    public final void trackRevenue(AdView adView, AdValue adValue) {
        // 构建事件附加参数
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("parent", "admob");
        jsonParams.values.put("parentid", holder.slotId);
        // 提取适配器信息
        AdapterResponseInfo adapterInfo = null;
        // adapterInfo stays null when there is no response info or no loaded adapter, and every
        // later section then leaves out the name, placement and source fields.
        if (adView.getResponseInfo() != null) {
            adapterInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
        }
        if (adapterInfo != null) {
            jsonParams.values.put("name", adapterInfo.getAdSourceName());
            jsonParams.values.put("placement", adapterInfo.getAdSourceId());
        }
        // Ad Health
        if (MJSDK.getIsUseAdHealth()) {
            String responseIdHealth = (adView.getResponseInfo() != null) ? adView.getResponseInfo().getResponseId() : null;
            // Milliseconds since holder.timestamp, or -1 when the timestamp is 0. For example, a
            // timestamp 1500 ms in the past gives 1500.
            final int duration = (0L != holder.timestamp) ? (int) (System.currentTimeMillis() - holder.timestamp) : -1;
            // Revenue arrives in micros and is divided by 1,000,000, so 2,500 micros is passed as
            // 0.0025.
            com.facebook.analytics.a_2.aHlSwSc(
                    holder.mediaId,
                    1,
                    jsonParams.toJson(), 0,
                    holder.slotId,
                    holder.adUnitId,
                    adValue.getValueMicros() / 1000000.0,
                    responseIdHealth,
                    "",
                    "",
                    -1,
                    duration);
        }
        // Recorder
        JSONObject recorderObject = new JSONObject();
        // Any exception while filling the object is swallowed, and recorderObject is still sent
        // with whatever keys were put before the failure.
        try {
            recorderObject.put("adunit_format", "banner");
            recorderObject.put("publisher_revenue", adValue.getValueMicros() / 1000000.0d);
            if (adView.getResponseInfo() != null)
                recorderObject.put("network_name", adView.getResponseInfo().getMediationAdapterClassName());
            recorderObject.put("precision", adValue.getPrecisionType() + "");
            recorderObject.put("adunit_id", adView.getAdUnitId());
            recorderObject.put("country", c_2.getCny());
            recorderObject.put("adgroup_id", adView.getAdUnitId());
        } catch (Exception ex) {
        }
        com.facebook.analytics.a_2.getInstance().ckSdRi(recorderObject.toString(), 2);
        // eventPrice comes from iCSAInEt applied to the revenue in currency units. The impression,
        // value and attribution reports all run only when it is positive.
        float eventPrice = com.facebook.analytics.a_2.iCSAInEt(adValue.getValueMicros() / 1000000.0);
        if (eventPrice > 0) {
            // Each of these flag checks gates its own report independently, so any combination of
            // the three may be sent.
            if (com.facebook.analytics.a_2.iFiAIpSVD()) {
                JsonParams jp = new JsonParams();
                try {
                    jp.values.put("ad_platform", "admob");
                    if (adView.getResponseInfo() != null && adView.getResponseInfo().getLoadedAdapterResponseInfo() != null)
                        jp.values.put("ad_source", adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
                    jp.values.put("ad_format", "banner");
                    jp.values.put("ad_unit_name", adView.getAdUnitId());
                    jp.values.put("value", eventPrice);
                    jp.values.put("currency", "USD");
                    e_2.fiE("ad_impression", jp.toJson());
                } catch (Exception e) {
                }
            }
            if (com.facebook.analytics.a_2.iFoAIpSVD()) {
                e_2.fEAIsn(eventPrice);
            }
            if (MJSDK.getIsUseTenjinRoas() && com.facebook.analytics.a_2.iTjEtSVD()) {
                // Without a current activity this report is skipped, with no fallback.
                if (MJSDK.currentActivity != null) {
                    JsonParams tj = new JsonParams();
                    tj.values.put("country", com.facebook.analytics.h_2.getNCMx());
                    tj.values.put("ad_unit_id", adView.getAdUnitId());
                    tj.values.put("format", "banner");
                    if (adapterInfo != null) {
                        // placement and network_placement both carry the ad source id.
                        tj.values.put("placement", adapterInfo.getAdSourceId());
                        tj.values.put("network_placement", adapterInfo.getAdSourceId());
                        tj.values.put("network_name", adapterInfo.getAdSourceName());
                        tj.values.put("creative_id", adapterInfo.getAdSourceInstanceId());
                    }
                    tj.values.put("revenue_precision", adValue.getPrecisionType() + "");
                    tj.values.put("revenue", eventPrice);
                    tj.values.put("publisher_revenue_decimal", eventPrice);
                    // Scales the float eventPrice back up, so 0.0025f gives roughly 2500, within
                    // float precision.
                    tj.values.put("publisher_revenue_micro", eventPrice * 1000000.0f);
                    tj.values.put("ad_revenue_currency", "USD");
                    e_2.tjAIiEe(tj.toJson());
                }
            }
        }
        // callbackExt
        if (MJSDK.callbackExt != null) {
            JsonParams jp = new JsonParams();
            jp.values.put("country", c_2.getCny());
            jp.values.put("adunit", adView.getAdUnitId());
            jp.values.put("adtype", "banner");
            if (adapterInfo != null) jp.values.put("placement", adapterInfo.getAdSourceId());
            jp.values.put("ecpm", adValue.getValueMicros() / 1000000.0 + "");
            MJSDK.callbackExt.onAdShown(jp.toJson());
        }
    }

    @Override
    public void onPaidEvent(final AdValue adValue) {
        // 记录收益值
        holder.revenue = adValue.getValueMicros() / 1000000.0;
        // revenue is written on the calling thread before the post, so the holder has it before
        // any reporting runs. The 0 delay still hands the work to the worker thread.
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                trackRevenue(adView, adValue);
            }
        }, 0);
    }
}
