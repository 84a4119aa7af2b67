/*
 * Reports the revenue of each paid AppLovin MAX rewarded impression. onAdRevenuePaid drops null
 * ads and queues reportRevenue through TaskScheduler. reportRevenue first sends a health report
 * when ad health is on, and always sends an adInfo JSON to ckSdRi. It then converts the revenue
 * with a_2.iCSAInEt and, only for a positive result, makes the flag-gated e_2 sends. Last, a
 * registered MJSDK.callbackExt gets an onAdShown summary. Ids and the display stamp come from the
 * shared MaxRewardedWrapper.
 */
package ads.admob.reward;

import json.JsonParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

public final class AppLovinRevenueListener implements MaxAdRevenueListener {
    public final MaxRewardedWrapper adState;

    public AppLovinRevenueListener(MaxRewardedWrapper adState) {
        this.adState = adState;
    }

    public final void reportRevenue(MaxAd ad) {
        // Revenue scaled by one million and truncated to int, e.g. 0.25 becomes 250000.
        int ecpm = (int) (ad.getRevenue() * (double) 1000_000);
        if (MJSDK.getIsUseAdHealth()) {
            String testName = (ad.getWaterfall() != null) ? ad.getWaterfall().getTestName() : "";
            // Milliseconds since displayTime, or -1 when no display was stamped (displayTime still
            // 0).
            int duration = adState.displayTime != 0 ? (int) (System.currentTimeMillis() - adState.displayTime) : -1;
            a_2.aHlSwSc(
                adState.mediaId,
                3,
                applovin.interstitial.AdapterBase.buildAdInfo(ad),
                ecpm,
                adState.slotId,
                adState.unitId,
                ad.getRevenue() > 0 ? ad.getRevenue() : 0,
                ad.getCreativeId(),
                ad.getAdReviewCreativeId(),
                testName,
                applovin.interstitial.AdapterBase.findLoadedPosition(ad),
                duration
            );
        }
        JsonParams adInfo = new JsonParams();
        try {
            adInfo.values.put("adunit_format", "rewardvideo");
            // Negative revenue is clamped to 0. Failures while filling the map are swallowed, and
            // the partial map is still sent below.
            adInfo.values.put("publisher_revenue", ad.getRevenue() > 0 ? ad.getRevenue() : 0);
            adInfo.values.put("network_name", ad.getNetworkName());
            adInfo.values.put("adunit_id", ad.getAdUnitId());
            adInfo.values.put("country", c_2.getCny());
            adInfo.values.put("adgroup_id", ad.getAdUnitId());
        } catch (Exception ignored) {
        }
        a_2.getInstance().ckSdRi(adInfo.toJson(), 3);

        // The sends below use this converted price, not the raw revenue. A result of 0 or less
        // skips the impression event, fEAIsn and the attribution send.
        float price = a_2.iCSAInEt(ad.getRevenue());
        if (price > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonParams params = new JsonParams();
                try {
                    params.values.put("ad_platform", "appLovin");
                    params.values.put("ad_source", ad.getNetworkName());
                    params.values.put("ad_format", ad.getFormat().getLabel());
                    params.values.put("ad_unit_name", ad.getAdUnitId());
                    params.values.put("value", price);
                    params.values.put("currency", "USD");
                    e_2.fiE("ad_impression", params.toJson());
                } catch (Exception e) {
                }

            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(price);
            }
            // Tenjin上报功能
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                // Needs the SDK flag, a_2.iTjEtSVD and a current activity. The micro field is the
                // float price times one million, so 0.25 gives 250000.0.
                JsonParams params = new JsonParams();
                params.values.put("country", h_2.getNCMx());
                params.values.put("ad_unit_id", ad.getAdUnitId());
                params.values.put("format", ad.getFormat().getLabel());
                params.values.put("placement", ad.getPlacement());
                params.values.put("network_placement", ad.getNetworkPlacement());
                params.values.put("network_name", ad.getNetworkName());
                params.values.put("revenue_precision", ad.getRevenuePrecision());
                params.values.put("revenue", price);
                params.values.put("publisher_revenue_decimal", price);
                params.values.put("publisher_revenue_micro", price * 1000_000);
                params.values.put("ad_revenue_currency", "USD");
                params.values.put("creative_id", ad.getCreativeId());

                e_2.tjAIiEe(params.toJson());
            }
        }
        if (MJSDK.callbackExt != null) {
            JsonParams params = new JsonParams();
            params.values.put("country", c_2.getCny());
            params.values.put("adunit", ad.getAdUnitId());
            params.values.put("adtype", ad.getFormat().getLabel());
            params.values.put("placement", ad.getNetworkPlacement());
            // Here ecpm is revenue times 1000, sent as a string, e.g. 0.5 gives "500.0", unlike
            // the integer micro value at the top.
            params.values.put("ecpm", String.valueOf(ad.getRevenue() * 1000.0));
            MJSDK.callbackExt.onAdShown(params.toJson());
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        // Null ads are dropped, and the report work is queued so that the callback returns at
        // once.
        if (ad != null) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRevenue(ad), 0);
        }
    }
}
