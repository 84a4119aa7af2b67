/*
 * Reports a paid interstitial ad's revenue to several sinks. onAdRevenuePaid drops null ads and
 * posts the rest to a worker thread, where reportRevenue sends, in order, an ad-health record when
 * that feature is on, a revenue JSON report, up to three third-party events gated on a converted
 * revenue value, and finally an ad-shown callback if one is registered. Timing and ids such as
 * lastShowTime, mediaId, slotId and unitId are read from the holder at report time.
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

public final class AdRevenueReporter implements MaxAdRevenueListener {
    public final AmazonAppLovinInterstitial holder;

    public AdRevenueReporter(AmazonAppLovinInterstitial holder) {
        this.holder = holder;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd paidAd_) {
        // Null ads stop here, so reportRevenue, which dereferences the ad without checks, is only
        // reached with a real ad from this path.
        if (paidAd_ == null) return;
        // The report runs off the callback thread with zero delay; the lambda captures the ad.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRevenue(paidAd_), 0);
    }

    public void reportRevenue(final MaxAd paidAd_) {
        // Revenue in dollars is scaled to micros and truncated by the int cast, e.g. 0.5 gives
        // 500000; values past the int range clamp at Integer.MAX_VALUE.
        final int micros = (int) (paidAd_.getRevenue() * 1_000_000);

        if (MJSDK.getIsUseAdHealth()) {
            String groupId = "";
            if (paidAd_.getWaterfall() != null) {
                groupId = paidAd_.getWaterfall().getTestName();
            }
            int showFluency = -1;
            // A lastShowTime of 0 means no show was recorded, so fluency stays -1; otherwise it is
            // the elapsed milliseconds, e.g. shown at 10000 and paid at 12500 gives 2500.
            if (0L != holder.lastShowTime) {
                showFluency = (int) (System.currentTimeMillis() - holder.lastShowTime);
            }
            // Negative revenue is passed as 0 here, while micros keeps the raw sign.
            a_2.aHlSwSc(holder.mediaId, 2, AdapterBase.buildAdInfo(paidAd_), micros, holder.slotId, holder.unitId, paidAd_.getRevenue() > 0 ? paidAd_.getRevenue() : 0, paidAd_.getCreativeId(), paidAd_.getAdReviewCreativeId(), groupId, AdapterBase.findLoadedPosition(paidAd_), showFluency);
        }

        // Ad revenue report
        JsonParams rp = new JsonParams();
        // An exception while filling the map is swallowed, and the report below is still sent with
        // whichever fields were already set.
        try {
            rp.values.put("adunit_format", "interstitial");
            rp.values.put("publisher_revenue", paidAd_.getRevenue() > 0 ? paidAd_.getRevenue() : 0.0);
            rp.values.put("network_name", paidAd_.getNetworkName());
            rp.values.put("adunit_id", paidAd_.getAdUnitId());
            rp.values.put("country", c_2.getCny());
            // adgroup_id repeats the ad unit id.
            rp.values.put("adgroup_id", paidAd_.getAdUnitId());
        } catch (Exception ignored) {
        }
        a_2.getInstance().ckSdRi(rp.toJson(), 8);

        // Third-party revenue events
        float r = a_2.iCSAInEt(paidAd_.getRevenue());
        // r comes from a_2.iCSAInEt applied to the raw revenue; all three third-party events below
        // are skipped when it is zero or negative.
        if (r > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonParams fp = new JsonParams();
                // Failures while building or sending this event are swallowed, so the later events
                // still run.
                try {
                    fp.values.put("ad_platform", "appLovin");
                    fp.values.put("ad_source", paidAd_.getNetworkName());
                    fp.values.put("ad_format", paidAd_.getFormat().getLabel());
                    fp.values.put("ad_unit_name", paidAd_.getAdUnitId());
                    fp.values.put("value", r);
                    fp.values.put("currency", "USD");
                    e_2.fiE("ad_impression", fp.toJson());
                } catch (Exception ignored) {
                }
            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(r);
            }
            // Needs the SDK flag, the a_2 gate and a current activity; unlike the earlier blocks,
            // exceptions here are not caught and would skip the callback below.
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                JsonParams jsonParams = new JsonParams();
                jsonParams.values.put("country", h_2.getNCMx());
                jsonParams.values.put("ad_unit_id", paidAd_.getAdUnitId());
                jsonParams.values.put("format", paidAd_.getFormat().getLabel());
                jsonParams.values.put("placement", paidAd_.getPlacement());
                jsonParams.values.put("network_placement", paidAd_.getNetworkPlacement());
                jsonParams.values.put("network_name", paidAd_.getNetworkName());
                jsonParams.values.put("revenue_precision", paidAd_.getRevenuePrecision());
                jsonParams.values.put("revenue", r);
                jsonParams.values.put("publisher_revenue_decimal", r);
                // This is float arithmetic, so the micro value is a float, e.g. r of 0.5 gives
                // 500000.0.
                jsonParams.values.put("publisher_revenue_micro", r * 1000_000);
                jsonParams.values.put("ad_revenue_currency", "USD");
                jsonParams.values.put("creative_id", paidAd_.getCreativeId());
                e_2.tjAIiEe(jsonParams.toJson());
            }
        }

        // Runs whatever the revenue gates above decided, as long as a callback is registered.
        if (null != MJSDK.callbackExt) {
            JsonParams podParams = new JsonParams();
            podParams.values.put("country", c_2.getCny());
            podParams.values.put("adunit", paidAd_.getAdUnitId());
            podParams.values.put("adtype", paidAd_.getFormat().getLabel());
            podParams.values.put("placement", paidAd_.getNetworkPlacement());
            // eCPM is revenue times 1000 as a string, e.g. 0.5 gives "500.0".
            podParams.values.put("ecpm", String.valueOf(paidAd_.getRevenue() * 1000));
            MJSDK.callbackExt.onAdShown(podParams.toJson());
        }
    }
}
