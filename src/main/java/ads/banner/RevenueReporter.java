/*
 * Reports banner revenue for ads loaded through a waterfall. onResult posts reportRevenue to a
 * worker thread. reportRevenue sends a JSON revenue record to ckSdRi. When iCSAInEt turns the
 * loader's priority value positive, it sends up to three further reports, each gated by its own
 * flags. Revenue, network and ids come from the WaterfallAdLoader and its active adapter.
 */
package ads.banner;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import adapter.WaterfallAdLoader;
import mediation.AdInfo;
import mediation.AdResultListener;
import json.JsonParams;

import org.json.JSONObject;

public final class RevenueReporter implements AdResultListener {
    @Override
    public final void onResult(WaterfallAdLoader eventCb) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            // The loader is passed where an AdInfo is expected, so WaterfallAdLoader must be an
            // AdInfo.
            reportRevenue(eventCb);
        }, 0);
    }

    /**
     * Every field access casts adInfo to WaterfallAdLoader, so any other AdInfo throws
     * ClassCastException.
     */
    public static void reportRevenue(final AdInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adunit_format", "banner");
            // The priority value serves as the revenue, clamped to 0.0 when not positive.
            jsonObject.put("publisher_revenue", ((WaterfallAdLoader) adInfo).getPriorityValue() > 0 ? ((WaterfallAdLoader) adInfo).getPriorityValue() : 0.0d);
            jsonObject.put("network_name", ((WaterfallAdLoader) adInfo).getCurrentNetworkName());
            jsonObject.put("adunit_id", ((WaterfallAdLoader) adInfo).slotId);
            jsonObject.put("country", c_2.getCny());
            jsonObject.put("adgroup_id", ((WaterfallAdLoader) adInfo).getCurrentAdapterId());
        } catch (Exception e) {
        }
        // The type argument comes from getManT here rather than from a constant.
        a_2.getInstance().ckSdRi(jsonObject.toString(), a_2.getManT());

        float revenueFloat = a_2.iCSAInEt(((WaterfallAdLoader) adInfo).getPriorityValue());
        // Nothing below runs when the converted value is zero or negative.
        if (revenueFloat > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonParams jsonParams1 = new JsonParams();
                try {
                    jsonParams1.values.put("ad_platform", "solbevio2");
                    jsonParams1.values.put("ad_source", ((WaterfallAdLoader) adInfo).getCurrentNetworkName());
                    jsonParams1.values.put("ad_format", "banner");
                    jsonParams1.values.put("ad_unit_name", ((WaterfallAdLoader) adInfo).slotId);
                    jsonParams1.values.put("value", revenueFloat);
                    jsonParams1.values.put("currency", "USD");
                    e_2.fiE("ad_impression", jsonParams1.toJson());
                } catch (Exception e) {
                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(revenueFloat);
            }

            // Tenjin ROAS impression
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                JsonParams impressionParams = new JsonParams();
                impressionParams.values.put("country", h_2.getNCMx());
                impressionParams.values.put("ad_unit_id", ((WaterfallAdLoader) adInfo).slotId);
                // The format is the fixed upper-case "BANNER", while the other payloads in this
                // method use "banner".
                impressionParams.values.put("format", "BANNER");
                // The current adapter id fills both placement fields.
                impressionParams.values.put("placement", ((WaterfallAdLoader) adInfo).getCurrentAdapterId());
                impressionParams.values.put("network_placement", ((WaterfallAdLoader) adInfo).getCurrentAdapterId());
                impressionParams.values.put("network_name", ((WaterfallAdLoader) adInfo).getCurrentNetworkName());
                // Precision is always reported as exact.
                impressionParams.values.put("revenue_precision", "exact");
                impressionParams.values.put("revenue", revenueFloat);
                impressionParams.values.put("publisher_revenue_decimal", revenueFloat);
                // For example, 0.25f gives 250000.0.
                impressionParams.values.put("publisher_revenue_micro", revenueFloat * 1_000_000f);
                impressionParams.values.put("ad_revenue_currency", "USD");

                MA2BaseAdapter adapter = ((WaterfallAdLoader) adInfo).activeAdapter;
                // Falls back to "unknown" when there is no active adapter or its creative id is
                // empty.
                String creativeId = "unknown";
                if (adapter != null) {
                    String adapterCreativeId = adapter.getCreativeID();
                    if (!StringUtils.isEmpty(adapterCreativeId)) {
                        creativeId = adapterCreativeId;
                    }
                }
                impressionParams.values.put("creative_id", creativeId);
                e_2.tjAIiEe(impressionParams.toJson());
            }
        }
    }
}
