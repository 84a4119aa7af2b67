/*
 * Reports a paid MAX banner impression on a worker thread. It sends an optional ad health report
 * and a JSON revenue record passed to ckSdRi. When iCSAInEt yields a positive value, it sends up
 * to three further reports, each allowed by its own flags. Finally it sends a JSON summary to the
 * host callback. Exceptions while filling the first two payloads are swallowed, so one bad field
 * does not stop later reports.
 */
package ads.banner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import json.JsonParams;
import applovin.interstitial.AdapterBase;

public final class MaxRevenueListener implements MaxAdRevenueListener {
    public final MaxBanner banner;

    public MaxRevenueListener(MaxBanner banner) {
        this.banner = banner;
    }

    public final void reportAdRevenue(final MaxAd maxAd) {
        // Revenue is converted to micros and truncated to int; for example, 0.25 gives 250000.
        // Only the health report uses it.
        int priceMicros = (int) (maxAd.getRevenue() * 1_000_000d);

        if (MJSDK.getIsUseAdHealth()) {
            String testName0 = (maxAd.getWaterfall() != null) ? maxAd.getWaterfall().getTestName() : "";
            // Gives elapsed milliseconds since MaxBannerListener.reportImpression set
            // loadStartTime2, or -1 if that has not run.
            int bannerShowMs2 = (0 != banner.loadStartTime2) ? ((int) (System.currentTimeMillis() - banner.loadStartTime2)) : -1;
            a_2.aHlSwSc("",
                    1,
                    AdapterBase.buildAdInfo(maxAd),
                    priceMicros,
                    banner.slotId,
                    banner.adUnitId,
                    maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0.0d,
                    maxAd.getCreativeId(), maxAd.getAdReviewCreativeId(),
                    testName0,
                    AdapterBase.findLoadedPosition(maxAd),
                    bannerShowMs2);
        }

        JsonParams jsonParams = new JsonParams();
        try {
            jsonParams.values.put("adunit_format", "banner");
            // Revenue that is zero or negative is sent as 0.0.
            jsonParams.values.put("publisher_revenue", maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0.0d);
            jsonParams.values.put("network_name", maxAd.getNetworkName());
            jsonParams.values.put("adunit_id", maxAd.getAdUnitId());
            jsonParams.values.put("country", c_2.getCny());
            jsonParams.values.put("adgroup_id", maxAd.getAdUnitId());
        } catch (Exception e) {
        }
        // The second argument is fixed at 3 here, while RevenueReporter passes a_2.getManT().
        a_2.getInstance().ckSdRi(jsonParams.toJson(), 3);

        // The three reports below are skipped unless this value is above zero.
        float revenueFloat = a_2.iCSAInEt(maxAd.getRevenue());
        if (revenueFloat > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonParams jsonParams2 = new JsonParams();
                try {
                    jsonParams2.values.put("ad_platform", "appLovin");
                    jsonParams2.values.put("ad_source", maxAd.getNetworkName());
                    jsonParams2.values.put("ad_format", maxAd.getFormat().getLabel());
                    jsonParams2.values.put("ad_unit_name", maxAd.getAdUnitId());
                    jsonParams2.values.put("value", revenueFloat);
                    jsonParams2.values.put("currency", "USD");
                    e_2.fiE("ad_impression", jsonParams2.toJson());
                } catch (Exception e) {
                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(revenueFloat);
            }

            // Tenjin ROAS impression
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                // This block is reached only when the feature flag, iTjEtSVD and a current
                // activity are all present.
                JsonParams impressionParams = new JsonParams();
                impressionParams.values.put("country", h_2.getNCMx());
                impressionParams.values.put("ad_unit_id", maxAd.getAdUnitId());
                impressionParams.values.put("format", maxAd.getFormat().getLabel());
                impressionParams.values.put("placement", maxAd.getPlacement());
                impressionParams.values.put("network_placement", maxAd.getNetworkPlacement());
                impressionParams.values.put("network_name", maxAd.getNetworkName());
                impressionParams.values.put("revenue_precision", maxAd.getRevenuePrecision());
                impressionParams.values.put("revenue", revenueFloat);
                impressionParams.values.put("publisher_revenue_decimal", revenueFloat);
                // The micro value is a float; for example, 0.25f gives 250000.0.
                impressionParams.values.put("publisher_revenue_micro", revenueFloat * 1_000_000f);
                impressionParams.values.put("ad_revenue_currency", "USD");
                impressionParams.values.put("creative_id", maxAd.getCreativeId());
                e_2.tjAIiEe(impressionParams.toJson());
            }
        }

        // notify the host app callback
        if (null != MJSDK.callbackExt) {
            // This summary is sent whether or not the converted revenue was positive.
            JsonParams jsonParams5 = new JsonParams();
            jsonParams5.values.put("country", c_2.getCny());
            jsonParams5.values.put("adunit", maxAd.getAdUnitId());
            jsonParams5.values.put("adtype", maxAd.getFormat().getLabel());
            jsonParams5.values.put("placement", maxAd.getNetworkPlacement());
            // eCPM is revenue times 1000, sent as a string; for example, 0.25 gives "250.0".
            jsonParams5.values.put("ecpm", String.valueOf(maxAd.getRevenue() * 1000f));
            MJSDK.callbackExt.onAdShown(jsonParams5.toJson());
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // Null ads are dropped. The report itself runs on the worker thread.
        if (maxAd != null) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportAdRevenue(maxAd);
            }, 0);
        }
    }
}
