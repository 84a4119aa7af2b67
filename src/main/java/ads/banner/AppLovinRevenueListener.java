/*
 * Handles AppLovin MAX revenue callbacks for a MaxBannerAdapter along the same path as the AdMob
 * paid listener. A non-null ad is handed to buildAdInfo on a worker thread. buildAdInfo sends an
 * optional health report and a revenue record passed to ckSdRi with 8. When iCSAInEt returns a
 * positive value it also sends the adjusted-revenue events, and a registered callbackExt is called
 * last. Nearly every value comes from the MaxAd; the banner contributes only its slotId, adUnitId
 * and loadStartTime3.
 */
package ads.banner;

import json.JsonParams;

import applovin.interstitial.AdapterBase;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

/**
 * AppLovin MAX ad revenue paid listener
 */
public final class AppLovinRevenueListener implements MaxAdRevenueListener {

    public final MaxBannerAdapter banner;

    public AppLovinRevenueListener(MaxBannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // A null ad is dropped here, so buildAdInfo can read maxAd without null checks.
        if (maxAd != null) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> buildAdInfo(maxAd), 0);
        }
    }

    public final void buildAdInfo(MaxAd maxAd) {
        // Holds the revenue scaled by one million and cast to int, so 0.0025 becomes 2500; it goes
        // in as aHlSwSc's fourth argument.
        int loadTime = (int) (maxAd.getRevenue() * 1000000);
        if (MJSDK.getIsUseAdHealth()) {
            // An ad without waterfall info reports an empty waterfall name.
            String waterfallId = maxAd.getWaterfall() != null ? maxAd.getWaterfall().getTestName() : "";
            // Elapsed milliseconds since loadStartTime3, or -1 when that field is zero.
            int elTimerTim = 0 != banner.loadStartTime3 ? (int) (System.currentTimeMillis() - banner.loadStartTime3) : -1;
            // Negative revenue is sent to the health report as 0, and the loaded position comes
            // from AdapterBase.findLoadedPosition.
            a_2.aHlSwSc("", 1, AdapterBase.buildAdInfo(maxAd), loadTime, banner.slotId, banner.adUnitId,
                    maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0, maxAd.getCreativeId(),
                    maxAd.getAdReviewCreativeId(), waterfallId, AdapterBase.findLoadedPosition(maxAd), elTimerTim);
        }

        JsonParams jsonObject = new JsonParams();
        try {
            jsonObject.values.put("adunit_format", "banner");
            // A negative revenue is recorded as 0.0, the same clamp the health report applies.
            jsonObject.values.put("publisher_revenue", maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0.0);
            jsonObject.values.put("network_name", maxAd.getNetworkName());
            jsonObject.values.put("adunit_id", maxAd.getAdUnitId());
            jsonObject.values.put("country", c_2.getCny());
            String adGroup = maxAd.getAdUnitId();
            jsonObject.values.put("adgroup_id", adGroup);
        } catch (Exception e) {
        }
        a_2.getInstance().ckSdRi(jsonObject.toJson(), 8);
        // Adjusted from the raw MaxAd revenue, not the clamped one, so a negative raw value yields
        // a result that skips the block below.
        float adjustedRevenue = a_2.iCSAInEt(maxAd.getRevenue());
        if (adjustedRevenue > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonParams fParams = new JsonParams();
                try {
                    fParams.values.put("ad_platform", "appLovin");

                    String adSrc = maxAd.getNetworkName();
                    fParams.values.put("ad_source", adSrc);

                    // The format is the MAX format label, not a fixed string, so it follows
                    // whatever format the ad reports.
                    String type = maxAd.getFormat().getLabel();
                    fParams.values.put("ad_format", type);

                    String adName = maxAd.getAdUnitId();
                    fParams.values.put("ad_unit_name", adName);

                    Float revenue = adjustedRevenue;
                    fParams.values.put("value", revenue);

                    fParams.values.put("currency", "USD");
                    e_2.fiE("ad_impression", fParams.toJson());
                } catch (Exception ignored) {
                }
            }
            if (a_2.iFoAIpSVD()) {
                float logValue = adjustedRevenue;
                e_2.fEAIsn(logValue);
            }

            // Same gate as the AdMob path: the ROAS switch, iTjEtSVD and a current activity must
            // all hold.
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                JsonParams tjParams = new JsonParams();
                String country = h_2.getNCMx();
                tjParams.values.put("country", country);
                String id = maxAd.getAdUnitId();
                tjParams.values.put("ad_unit_id", id);
                String type = maxAd.getFormat().getLabel();
                tjParams.values.put("format", type);
                String uuid = maxAd.getPlacement();
                tjParams.values.put("placement", uuid);
                tjParams.values.put("network_placement", maxAd.getNetworkPlacement());
                String name = maxAd.getNetworkName();
                tjParams.values.put("network_name", name);
                String precision = maxAd.getRevenuePrecision();
                tjParams.values.put("revenue_precision", precision);
                Float revenue = adjustedRevenue;
                tjParams.values.put("revenue", revenue);
                Float revenue_decimal = adjustedRevenue;
                tjParams.values.put("publisher_revenue_decimal", revenue_decimal);
                // An adjusted 0.0025 gives about 2500 micros, subject to float rounding.
                Float revenue_micro = adjustedRevenue * 1000000.0f;
                tjParams.values.put("publisher_revenue_micro", revenue_micro);
                tjParams.values.put("ad_revenue_currency", "USD");
                String creative = maxAd.getCreativeId();
                tjParams.values.put("creative_id", creative);
                e_2.tjAIiEe(tjParams.toJson());
            }
        }

        // Runs whatever the adjusted revenue was.
        if (MJSDK.callbackExt != null) {
            JsonParams jsonParams2 = new JsonParams();
            String country = c_2.getCny();
            jsonParams2.values.put("country", country);
            String adUnitId = maxAd.getAdUnitId();
            jsonParams2.values.put("adunit", adUnitId);
            String type =  maxAd.getFormat().getLabel();
            jsonParams2.values.put("adtype", type);
            String placement =  maxAd.getNetworkPlacement();
            jsonParams2.values.put("placement", placement);
            // Unlike the AdMob path, ecpm here is per thousand: revenue 0.0025 gives about 2.5,
            // within double rounding.
            String ecpm = String.valueOf((maxAd.getRevenue() * 1000.0));
            jsonParams2.values.put("ecpm", ecpm);
            MJSDK.callbackExt.onAdShown(jsonParams2.toJson());
        }
    }

}
