/*
 * Receives AppLovin MAX revenue-paid events for a rewarded ad and handles each on a worker thread.
 * It sends an ad-health show-success record using the wrapper's mediaId, slotId, unitId and
 * showTime, then a revenue record to the a_2 instance. When a_2.iCSAInEt yields a positive value,
 * it sends impression events, each gated by its own a_2 or MJSDK flag. Finally it sends an
 * onAdShown callback through MJSDK.callbackExt when one is set.
 */
package ads.admob.reward;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import json.JsonParams;


public final class MaxRevenueTracker implements MaxAdRevenueListener {
  public final MaxRewardedWrapper2 wrapper;

  public MaxRevenueTracker(MaxRewardedWrapper2 wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void onAdRevenuePaid(final MaxAd ad) {
    // Null ads are dropped here, so reportRevenue can dereference ad without checks.
    if (ad != null) {
      TaskScheduler.INSTANCE.postToWorkerThread(() -> reportRevenue(ad), 0);
    }
  }

  public void reportRevenue(MaxAd ad) {
    // Revenue is scaled to micro units and truncated to int, so 0.5 gives 500000. Negative revenue
    // stays negative here, unlike the revenue values below, which are clamped to 0.
    int revenuePrecision = (int) (ad.getRevenue() * 1000000);
    if (MJSDK.getIsUseAdHealth()) {
      String networkTestName = "";
      if (ad.getWaterfall() != null) {
        networkTestName = ad.getWaterfall().getTestName();
      }
      // Milliseconds since the wrapper's showTime, or -1 when showTime is still 0.
      int costTime = wrapper.showTime != 0L ? ((int) (System.currentTimeMillis() - wrapper.showTime)) : -1;
      double revenue = 0;
      if (ad.getRevenue() > 0) {
        revenue = ad.getRevenue();
      }
      a_2.aHlSwSc(wrapper.mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(ad), revenuePrecision, wrapper.slotId, wrapper.unitId, revenue, ad.getCreativeId(), ad.getAdReviewCreativeId(), networkTestName, applovin.interstitial.AdapterBase.findLoadedPosition(ad), costTime);
    }

    // Any exception while filling this map is swallowed, so ckSdRi still receives whatever fields
    // were put before it.
    JsonParams context = new JsonParams();
    try {
      context.values.put("adunit_format", "rewardvideo");
      double revenue = 0;
      if (ad.getRevenue() > 0) {
        revenue = ad.getRevenue();
      }
      context.values.put("publisher_revenue", revenue);
      String network = ad.getNetworkName();
      context.values.put("network_name", network);
      String adid = ad.getAdUnitId();
      context.values.put("adunit_id", adid);
      String country = c_2.getCny();
      context.values.put("country", country);
      String groupId = ad.getAdUnitId();
      context.values.put("adgroup_id", groupId);
    } catch (Exception e) {
    }

    a_2.getInstance().ckSdRi(context.toJson(), 8);
    // Every impression event below runs only when this value derived from the raw revenue is above
    // 0, and each is further gated by its own flag.
    float iCSAInEt = a_2.iCSAInEt(ad.getRevenue());
    if (iCSAInEt > 0) {
      if (a_2.iFiAIpSVD()) {
        JsonParams context2 = new JsonParams();
        try {
          context2.values.put("ad_platform", "appLovin");
          String adPlatform = ad.getNetworkName();
          context2.values.put("ad_source", adPlatform);
          String adType = ad.getFormat().getLabel();
          context2.values.put("ad_format", adType);
          String adUnitName = ad.getAdUnitId();
          context2.values.put("ad_unit_name", adUnitName);
          context2.values.put("value", iCSAInEt);
          context2.values.put("currency", "USD");
          e_2.fiE("ad_impression", context2.toJson());
        } catch (Exception e) {
        }
      }

      if (a_2.iFoAIpSVD()) {
        e_2.fEAIsn(iCSAInEt);
      }

      if (MJSDK.getIsUseTenjinRoas()) {
        if (a_2.iTjEtSVD()) {
          // Without a current activity this event is skipped for this impression.
          if (null != MJSDK.currentActivity) {
            JsonParams context3 = new JsonParams();
            String country = h_2.getNCMx();
            context3.values.put("country", country);
            String adUnitId = ad.getAdUnitId();
            context3.values.put("ad_unit_id", adUnitId);
            String format1 = ad.getFormat().getLabel();
            context3.values.put("format", format1);
            String placement = ad.getPlacement();
            context3.values.put("placement", placement);
            String networkPlacement = ad.getNetworkPlacement();
            context3.values.put("network_placement", networkPlacement);
            String networkName = ad.getNetworkName();
            context3.values.put("network_name", networkName);
            String revenuePrecision1 = ad.getRevenuePrecision();
            context3.values.put("revenue_precision", revenuePrecision1);
            context3.values.put("revenue", iCSAInEt);
            context3.values.put("publisher_revenue_decimal", iCSAInEt);
            // A float product, so 0.5 becomes 500000.0, not the truncated int computed at the top.
            context3.values.put("publisher_revenue_micro", iCSAInEt * 1000000);
            context3.values.put("ad_revenue_currency", "USD");
            String creativeid = ad.getCreativeId();
            context3.values.put("creative_id", creativeid);
            e_2.tjAIiEe(context3.toJson());
          }
        }
      }
    }

    // This callback runs for every paid impression regardless of the ad-health and value gates.
    // ecpm is revenue times 1000 as text, so 0.5 gives "500.0".
    if (MJSDK.callbackExt != null) {
      JsonParams cb_data = new JsonParams();
      String country = c_2.getCny();
      cb_data.values.put("country", country);
      String unitId = ad.getAdUnitId();
      cb_data.values.put("adunit", unitId);
      String adtype = ad.getFormat().getLabel();
      cb_data.values.put("adtype", adtype);
      String placement = ad.getNetworkPlacement();
      cb_data.values.put("placement", placement);
      String ecpm = String.valueOf(ad.getRevenue() * 1000);
      cb_data.values.put("ecpm", ecpm);
      MJSDK.callbackExt.onAdShown(cb_data.toJson());
    }
  }
}
