/*
 * Reports interstitial revenue for ads delivered by a WaterfallAdLoader. onResult posts
 * reportInterstitialRevenue to a worker thread. That method first sends a monetization log entry
 * built from the loader's priority value, network name, slot and adapter id. When a_2.iCSAInEt
 * gives a positive revenue, it also sends analytics events gated by a_2 switches and the SDK flag.
 * Every field is read from the loader when the task runs.
 */
package app.ads;

import json.JsonParams;

import adapter.WaterfallAdLoader;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.e_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.h_2;
import com.facebook.analytics.a_2;

import mediation.AdInfo;
import mediation.AdResultListener;

import org.json.JSONObject;

/**
 * 插页广告收益上报器，负责核心变现日志、Firebase事件和Tenjin事件的上报
 */
public final class InterstitialRevenueReporter implements AdResultListener {

    /**
     * 上报插页广告收益到核心广告日志
     */
    public static void reportInterstitialRevenue(AdInfo adInfo) {
        // ===== 变现日志上报 =====
        JSONObject json = new JSONObject();
        // Exceptions while filling json are swallowed, and the partial object is still sent.
        try {
            json.put("adunit_format", "interstitial");
            // Non-positive priority values become 0, so -1 reports 0 while 0.8 reports 0.8. The
            // events below pass the unclamped value to a_2.iCSAInEt.
            double revenue = ((WaterfallAdLoader) adInfo).getPriorityValue() > 0
                    ? ((WaterfallAdLoader) adInfo).getPriorityValue() : 0;
            json.put("publisher_revenue", revenue);
            json.put("network_name", ((WaterfallAdLoader) adInfo).getCurrentNetworkName());
            json.put("adunit_id", ((WaterfallAdLoader) adInfo).slotId);
            json.put("country", c_2.getCny());
            json.put("adgroup_id", ((WaterfallAdLoader) adInfo).getCurrentAdapterId());
        } catch (Exception ignored) {
        }
        // The second argument comes from a_2.getManT() rather than the fixed 7 used by
        // AdmobPaidEventListener.
        a_2.getInstance().ckSdRi(json.toString(), a_2.getManT());

        // ===== Firebase + Tenjin 上报 =====
        float rawRevenue = a_2.iCSAInEt(((WaterfallAdLoader) adInfo).getPriorityValue());
        if (rawRevenue > 0) {

            if (a_2.iFiAIpSVD()) {
                float revenue = rawRevenue;
                JsonParams fb = new JsonParams();
                try {
                    // The platform label here differs from the "admob" sent by the paid listener.
                    fb.values.put("ad_platform", "solbevio2");
                    fb.values.put("ad_source", ((WaterfallAdLoader) adInfo).getCurrentNetworkName());
                    fb.values.put("ad_format", "interstitial");
                    fb.values.put("ad_unit_name", ((WaterfallAdLoader) adInfo).slotId);
                    fb.values.put("value", revenue);
                    fb.values.put("currency", "USD");

                    e_2.fiE("ad_impression", fb.toJson());
                } catch (Exception e) {
                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(rawRevenue);
            }

            // ===== Tenjin 上报（三个条件同时满足才上报）=====
            if (MJSDK.getIsUseTenjinRoas() &&
                    a_2.iTjEtSVD() &&
                    MJSDK.currentActivity != null) {

                JsonParams td = new JsonParams();
                td.values.put("country", h_2.getNCMx());
                td.values.put("ad_unit_id", ((WaterfallAdLoader) adInfo).slotId);
                // The format is "INTER" here, while the paid listener sends "interstitial".
                td.values.put("format", "INTER");
                // The current adapter id fills both placement keys.
                td.values.put("placement", ((WaterfallAdLoader) adInfo).getCurrentAdapterId());
                td.values.put("network_placement", ((WaterfallAdLoader) adInfo).getCurrentAdapterId());
                td.values.put("network_name", ((WaterfallAdLoader) adInfo).getCurrentNetworkName());
                // Precision is fixed to "exact" in this path.
                td.values.put("revenue_precision", "exact");
                td.values.put("revenue", rawRevenue);
                td.values.put("publisher_revenue_decimal", rawRevenue);
                td.values.put("publisher_revenue_micro", rawRevenue * 1_000_000f);
                td.values.put("ad_revenue_currency", "USD");
                MA2BaseAdapter adapter = ((WaterfallAdLoader) adInfo).activeAdapter;
                String creativeId;
                // A missing adapter or an empty creative id both give "unknown". The assignment
                // inside the condition calls getCreativeID only once.
                if (adapter == null || StringUtils.isEmpty(creativeId = adapter.getCreativeID())) {
                    creativeId = "unknown";
                }
                td.values.put("creative_id", creativeId);

                e_2.tjAIiEe(td.toJson());
            }
        }
    }

    @Override
    public final void onResult(WaterfallAdLoader ma2BaseAdapter) {
        // The assignment compiles because WaterfallAdLoader is an AdInfo;
        // reportInterstitialRevenue casts it back.
        AdInfo adLoader = ma2BaseAdapter;
        // The loader is read on the worker thread, so its current network and adapter are those at
        // run time.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportInterstitialRevenue(adLoader), 0);
    }
}
