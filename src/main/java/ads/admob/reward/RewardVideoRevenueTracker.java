/*
 * Reports revenue for rewarded videos served through a WaterfallAdLoader. onResult queues
 * reportRewardVideoRevenue through TaskScheduler, and that method reads every value from the
 * loader: priority value, current network name, adapter id and active adapter. It follows the same
 * steps as the MAX revenue listener. It first sends an adInfo JSON to ckSdRi. Then, only when
 * a_2.iCSAInEt gives a positive price, it makes the flag-gated impression, fEAIsn and attribution
 * sends. The platform, format and precision fields are fixed strings.
 */
package ads.admob.reward;

import adapter.WaterfallAdLoader;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import mediation.AdInfo;
import mediation.AdResultListener;

import json.JsonParams;

import org.json.JSONObject;

public final class RewardVideoRevenueTracker implements AdResultListener {
    public static void reportRewardVideoRevenue(AdInfo adInfo) {
        JSONObject adInfoJson = new JSONObject();
        try {
            adInfoJson.put("adunit_format", "rewardvideo");
            // adInfo must be a WaterfallAdLoader. A failed cast here is swallowed by the catch,
            // but the same cast at the price step sits outside any try and would throw.
            WaterfallAdLoader loader = (WaterfallAdLoader) adInfo;
            // The loader's priority value is sent as publisher revenue, with negatives clamped to
            // 0.0.
            adInfoJson.put("publisher_revenue", loader.getPriorityValue()>0 ? loader.getPriorityValue() : 0.0);
            adInfoJson.put("network_name",  loader.getCurrentNetworkName());
            adInfoJson.put("adunit_id",  loader.slotId);
            adInfoJson.put("country", c_2.getCny());
            adInfoJson.put("adgroup_id", loader.getCurrentAdapterId());
        } catch (Exception e) {
        }
        // The second argument comes from a_2.getManT(), where the MAX listener passes a fixed 3.
        a_2.getInstance().ckSdRi(adInfoJson.toString(), a_2.getManT());

        WaterfallAdLoader loader = (WaterfallAdLoader) adInfo;
        float price = a_2.iCSAInEt(loader.getPriorityValue());
        if (price > 0.0F) {
            if (a_2.iFiAIpSVD()) {
                JsonParams params = new JsonParams();
                try {
                    params.values.put("ad_platform", "solbevio2");
                    params.values.put("ad_source", loader.getCurrentNetworkName());
                    params.values.put("ad_format", "rewardvideo");
                    params.values.put("ad_unit_name", loader.slotId);
                    params.values.put("value", price);
                    params.values.put("currency", "USD");
                    e_2.fiE("ad_impression", params.toJson());
                } catch (Exception ignored) {
                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(price);
            }
            // Tenjin上报功能
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                JsonParams params = new JsonParams();
                params.values.put("country", h_2.getNCMx());
                params.values.put("ad_unit_id", loader.slotId);
                params.values.put("format", "REWARDED");
                params.values.put("placement", loader.getCurrentAdapterId());
                params.values.put("network_placement", loader.getCurrentAdapterId());
                params.values.put("network_name", loader.getCurrentNetworkName());
                params.values.put("revenue_precision", "exact");
                params.values.put("revenue", price);
                params.values.put("publisher_revenue_decimal", price);
                // Price times one million, e.g. 0.25 gives 250000.0.
                params.values.put("publisher_revenue_micro", price * 1000_000);
                params.values.put("ad_revenue_currency", "USD");
                // creative_id falls back to "unknown" when there is no active adapter or its
                // creative id is empty.
                MA2BaseAdapter adapter = loader.activeAdapter;
                String creativeID;
                if (adapter == null || StringUtils.isEmpty(creativeID = adapter.getCreativeID())) {
                    creativeID = "unknown";
                }
                params.values.put("creative_id", creativeID);
                e_2.tjAIiEe(params.toJson());
            }
        }
    }

    @Override
    public final void onResult(final WaterfallAdLoader adInfo) {
        // The argument is already a WaterfallAdLoader, so both casts in reportRewardVideoRevenue
        // hold on this path.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRewardVideoRevenue(adInfo), 0);
    }
}
