/*
 * Handles MAX revenue events for one AppLovinInterstitial. onAdRevenuePaid defers reportRevenue
 * through TaskScheduler, which sends the paid MaxAd to several sinks. It reads the owner's
 * mediaId, slotId, unitId and showTime, so the figures line up only after the owner's loadAd() and
 * showAd() have run. The stages are an optional health report, a revenue JSON, analytics events
 * when the adjusted revenue is positive, and an onAdShown call when MJSDK.callbackExt is set.
 */
package app.ads;

import json.JsonParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import applovin.interstitial.AdapterBase;

public final class AppLovinRevenueListener implements MaxAdRevenueListener {
    public final AppLovinInterstitial owner;

    public AppLovinRevenueListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    public final void reportRevenue(MaxAd ad) {
        // Truncated micros: 0.0025 gives 2500. Revenue above about 2147.48 saturates at
        // Integer.MAX_VALUE.
        int revenueMicros = (int) (ad.getRevenue() * 1000000.0D);
        if (MJSDK.getIsUseAdHealth()) {
            String testName = ad.getWaterfall() != null ? ad.getWaterfall().getTestName() : "";
            // Milliseconds since the owner's show report, so showTime 10000 and now 12500 give
            // 2500. The value is -1 when showTime is still 0, which loadAd() sets for each new
            // load.
            int showDurationMs = 0L != this.owner.showTime ? (int) (System.currentTimeMillis() - this.owner.showTime) : -1;
            a_2.aHlSwSc(this.owner.mediaId,
                    2, AdapterBase.buildAdInfo(ad), revenueMicros, this.owner.slotId,
                    this.owner.unitId, ad.getRevenue() > 0.0D ? ad.getRevenue() : 0.0D,
                    ad.getCreativeId(), ad.getAdReviewCreativeId(), testName,
                    AdapterBase.findLoadedPosition(ad), showDurationMs);
        }

        JsonParams revenueParams = new JsonParams();
        try {
            revenueParams.values.put("adunit_format", "interstitial");
            // Negative revenue is clamped to 0. If a put throws, the keys already added are still
            // sent below.
            Double publisherRevenue = ad.getRevenue() > 0.0D ? ad.getRevenue() : 0.0D;
            revenueParams.values.put("publisher_revenue", publisherRevenue);
            revenueParams.values.put("network_name", ad.getNetworkName());
            revenueParams.values.put("adunit_id", ad.getAdUnitId());
            revenueParams.values.put("country", c_2.getCny());
            revenueParams.values.put("adgroup_id", ad.getAdUnitId());
        } catch (Exception ignored) {
        }

        a_2.getInstance().ckSdRi(revenueParams.toJson(), 3);
        // Only a value from a_2.iCSAInEt above 0 reaches the analytics stages; otherwise they are
        // all skipped.
        float revenue = a_2.iCSAInEt(ad.getRevenue());
        if (0.0F < revenue) {
            if (a_2.iFiAIpSVD()) {
                JsonParams impression = new JsonParams();
                try {
                    impression.values.put("ad_platform", "appLovin");
                    impression.values.put("ad_source", ad.getNetworkName());
                    impression.values.put("ad_format", ad.getFormat().getLabel());
                    impression.values.put("ad_unit_name", ad.getAdUnitId());
                    impression.values.put("value", revenue);
                    impression.values.put("currency", "USD");
                    e_2.fiE("ad_impression", impression.toJson());
                } catch (Exception ignored) {
                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(revenue);
            }

            // The third sink needs the getIsUseTenjinRoas flag, a_2.iTjEtSVD() and a non-null
            // current activity.
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                JsonParams tenjinParams = new JsonParams();
                tenjinParams.values.put("country", h_2.getNCMx());
                tenjinParams.values.put("ad_unit_id", ad.getAdUnitId());
                tenjinParams.values.put("format", ad.getFormat().getLabel());
                tenjinParams.values.put("placement", ad.getPlacement());
                tenjinParams.values.put("network_placement", ad.getNetworkPlacement());
                tenjinParams.values.put("network_name", ad.getNetworkName());
                tenjinParams.values.put("revenue_precision", ad.getRevenuePrecision());
                tenjinParams.values.put("revenue", revenue);
                tenjinParams.values.put("publisher_revenue_decimal", revenue);
                // The float micro value is derived from the same adjusted revenue: 0.0025 gives
                // 2500.0.
                tenjinParams.values.put("publisher_revenue_micro", revenue * 1000000.0F);
                tenjinParams.values.put("ad_revenue_currency", "USD");
                tenjinParams.values.put("creative_id", ad.getCreativeId());
                e_2.tjAIiEe(tenjinParams.toJson());
            }
        }

        if (MJSDK.callbackExt != null) {
            JsonParams shownParams = new JsonParams();

            shownParams.values.put("country", c_2.getCny());
            shownParams.values.put("adunit", ad.getAdUnitId());
            shownParams.values.put("adtype", ad.getFormat().getLabel());
            shownParams.values.put("placement", ad.getNetworkPlacement());
            // ecpm is revenue times 1000 as a string, so 0.0025 becomes "2.5".
            shownParams.values.put("ecpm", String.valueOf(ad.getRevenue() * 1000.0D));

            MJSDK.callbackExt.onAdShown(shownParams.toJson());
        }

    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        // A null ad is dropped. Otherwise reportRevenue is queued on TaskScheduler with zero delay
        // instead of running inside the callback.
        if (ad != null) {
            TaskScheduler.INSTANCE.schedule(() -> reportRevenue(ad), 0L);
        }

    }
}
