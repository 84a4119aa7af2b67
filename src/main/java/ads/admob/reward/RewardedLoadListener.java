/*
 * Handles the result of loading an AdMob rewarded ad for its AdMobRewardedAd owner and wires up
 * the loaded ad's lifetime. On success it stores the ad in the owner, attaches a full-screen
 * content callback and a paid-event listener, and then tells the owner it has loaded. On failure
 * it clears the owner's ad and hands it the error. The owner's fields (rewardedAd, displayTime,
 * showTime, revenue, slotId, unitId, mediaId) are state shared by every callback here. Most
 * reporting is pushed onto TaskScheduler with zero delay, and every a_2 ad-health call runs only
 * when MJSDK.getIsUseAdHealth() is true.
 */
package ads.admob.reward;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.manager.AdError2;

public final class RewardedLoadListener extends RewardedAdLoadCallback {

   /**
    * The owner whose fields every callback reads and mutates; the listener holds no state of its
    * own.
    */
   public final AdMobRewardedAd owner;

   public RewardedLoadListener(AdMobRewardedAd owner) {
      this.owner = owner;
   }

   @Override
   public final void onAdLoaded(final RewardedAd ad) {
      super.onAdLoaded(ad);
      if (MJSDK.getIsUseAdHealth()) {
         // The success report runs later on the scheduler and reads ad.getResponseInfo() itself
         // rather than anything captured here.
         TaskScheduler.INSTANCE.schedule(() -> reportLoadSuccess(ad), 0);
      }

      // Must come before the paid-event listener is attached, because that call goes through
      // owner.rewardedAd; moving this assignment later would attach the listener to an earlier ad
      // or call it on null.
      owner.rewardedAd = ad;
      // Every callback below closes over this particular ad, so its reports still describe this ad
      // after the owner's rewardedAd is cleared or replaced.
      ad.setFullScreenContentCallback(new FullScreenContentCallback() {
         @Override
         public final void onAdClicked() {
            super.onAdClicked();
            final JsonParams serviceInfo = new JsonParams();
            serviceInfo.values.put("parent", "admob");
            serviceInfo.values.put("parentid", owner.slotId);
            // Adapter info can be null, so source name and id are added only when present, while
            // parent and parentid are always set.
            AdapterResponseInfo adapterInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterInfo != null) {
               serviceInfo.values.put("name", adapterInfo.getAdSourceName());
               serviceInfo.values.put("placement", adapterInfo.getAdSourceId());
            }
            if (MJSDK.getIsUseAdHealth()) {
               // Runs inline on the callback thread, unlike the other reports; owner.revenue holds
               // whatever the most recent paid event stored, or its earlier value if none has
               // arrived yet.
               a_2.aHlSwCi(
                   owner.mediaId,
                   3,
                   serviceInfo.toJson(),
                   0,
                   owner.slotId,
                   owner.unitId,
                   owner.revenue,
                   ad.getResponseInfo().getResponseId(),
                   "");
            }
            owner.notifyAdClicked();
         }

         @Override
         public final void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            final JsonParams serviceInfo = new JsonParams();
            serviceInfo.values.put("parent", "admob");
            serviceInfo.values.put("parentid", owner.slotId);
            AdapterResponseInfo adapterInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterInfo != null) {
               serviceInfo.values.put("name", adapterInfo.getAdSourceName());
               serviceInfo.values.put("placement", adapterInfo.getAdSourceId());
            }

            // The response id and service info are taken now, on the callback thread, and handed
            // to the scheduled task.
            final String responseId = ad.getResponseInfo().getResponseId();
            e_2.logEmbraceBreadcrumb("close rv:".concat(serviceInfo.toJson()));
            if (MJSDK.getIsUseAdHealth()) {
               TaskScheduler.INSTANCE.schedule(() -> logClosed(serviceInfo, responseId), 0);
            }
            // Clearing rewardedAd before notifyReset means the owner already holds no ad while it
            // reacts to the reset.
            owner.rewardedAd = null;
            owner.notifyReset();
         }

         @Override
         public final void onAdFailedToShowFullScreenContent(AdError e) {
            super.onAdFailedToShowFullScreenContent(e);
            final AdapterResponseInfo loadedAdapterResponseInfo =
                ad.getResponseInfo().getLoadedAdapterResponseInfo();
            // Scheduled whatever the ad-health flag is; logShowFailed checks the flag itself, so
            // only where the gate sits differs from the close path.
            TaskScheduler.INSTANCE.schedule(() -> logShowFailed(loadedAdapterResponseInfo, e), 0);

            owner.rewardedAd = null;
            // Converts the SDK error to AdError2, keeping only its code and message.
            owner.notifyShowFailed(new AdError2(e.getCode(), e.getMessage()));
         }

         @Override
         public final void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Start time of the on-screen span that logClosed computes when the ad is dismissed.
            owner.displayTime = System.currentTimeMillis();
            owner.notifyShown();
         }

         // Zero in displayTime means the ad was never shown and gives -1; otherwise the span is
         // cast to int, e.g. 30,000 ms stays 30000.
         public final void logClosed(JsonParams serviceInfo, String responseId) {
            // Time the ad stayed on screen, or -1 if it was never shown
            int showDuration = owner.displayTime != 0 ?
                    (int) (System.currentTimeMillis() - owner.displayTime) : -1;
            // Uses the response id captured at dismissal rather than reading it again inside the
            // task.
            a_2.aHlSwCl(owner.mediaId,
                    3,
                    serviceInfo.toJson(),
                    0,
                    owner.slotId,
                    owner.unitId,
                    owner.revenue,
                    responseId,
                    "",
                    showDuration);
         }

         // Builds the same service info as the other handlers from adapter info captured on the
         // callback thread, then reports the error code and message as a JSON object with the time
         // since owner.showTime.
         public final void logShowFailed(AdapterResponseInfo adapterResponseInfo, AdError e) {
            final JsonParams serviceInfo = new JsonParams();
            serviceInfo.values.put("parent", "admob");
            serviceInfo.values.put("parentid", owner.slotId);
            if (adapterResponseInfo != null) {
              serviceInfo.values.put("name", adapterResponseInfo.getAdSourceName());
              serviceInfo.values.put("placement", adapterResponseInfo.getAdSourceId());
            }
            if (MJSDK.getIsUseAdHealth()) {
               // Zero in showTime gives -1; e.g. a showTime set 4,000 ms before this runs gives
               // 4000.
               int failureDuration = owner.showTime != 0 ?
                       (int) (System.currentTimeMillis() - owner.showTime) : -1;
               JsonParams errorInfo = new JsonParams();
               errorInfo.values.put("code", e.getCode());
               errorInfo.values.put("msg", e.getMessage());
               a_2.aHlSwFl(owner.mediaId,
                       3,
                       serviceInfo.toJson(),
                       owner.slotId,
                       owner.unitId,
                       failureDuration,
                       errorInfo.toJson());
            }
         }
      });
      owner.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
         @Override
         public final void onPaidEvent(AdValue adValue) {
            // Micros become whole units, e.g. 2,500,000 micros gives 2.5; it is stored before
            // scheduling, so later click and close reports carry it.
            owner.revenue = adValue.getValueMicros() / 1000000.0D;
            TaskScheduler.INSTANCE.schedule(() -> logPaidEvent(ad, adValue), 0);
         }

         // Sends one paid event to several sinks in order: the ad-health report, the revenue event
         // through ckSdRi, then the fiE, fEAIsn and getIsUseTenjinRoas paths when the a_2.iCSAInEt
         // result is positive, and finally MJSDK.callbackExt when set.
         public final void logPaidEvent(RewardedAd rewardedAd, AdValue adValue) {
            final JsonParams serviceInfo = new JsonParams();
            serviceInfo.values.put("parent", "admob");
            serviceInfo.values.put("parentid", owner.slotId);
            AdapterResponseInfo adapterInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterInfo != null) {
               serviceInfo.values.put("name", adapterInfo.getAdSourceName());
               serviceInfo.values.put("placement", adapterInfo.getAdSourceId());
            }
            if (MJSDK.getIsUseAdHealth()) {
               // Measured from owner.showTime, not displayTime; a zero showTime gives -1.
               int fillDuration = owner.showTime != 0 ?
                       (int) (System.currentTimeMillis() - owner.showTime) : -1;
               a_2.aHlSwSc(owner.mediaId,
                      3,
                      serviceInfo.toJson(),
                      0,
                      owner.slotId,
                      owner.unitId,
                      adValue.getValueMicros() / 1000000.0D,
                      rewardedAd.getResponseInfo().getResponseId(),
                      "",
                      "",
                       -1,
                       fillDuration);
            }

            JsonParams adsRevenueEventValues = new JsonParams();
            // Any exception while filling the map is swallowed, and ckSdRi is still called with
            // whatever entries were added before it.
            try {
               adsRevenueEventValues.values.put("adunit_format", "rewardvideo");
               adsRevenueEventValues.values.put("publisher_revenue", adValue.getValueMicros() / 1000000.0D);
               // network_name takes the mediation adapter class name, not the ad source name used
               // by the other reports.
               if (rewardedAd.getResponseInfo() != null) {
                  adsRevenueEventValues.values.put("network_name", rewardedAd.getResponseInfo().getMediationAdapterClassName());
               }
               adsRevenueEventValues.values.put("precision", String.valueOf(adValue.getPrecisionType()));
               adsRevenueEventValues.values.put("adunit_id", rewardedAd.getAdUnitId());
               adsRevenueEventValues.values.put("country", c_2.getCny());
               adsRevenueEventValues.values.put("adgroup_id", rewardedAd.getAdUnitId());
            } catch (Exception ignore) {
            }
            a_2.getInstance().ckSdRi(adsRevenueEventValues.toJson(), 2);

            // A zero or negative result skips the whole block below, but the callbackExt report
            // after it still runs.
            final float valueInDollars = a_2.iCSAInEt(adValue.getValueMicros() / 1000000.0D);
            if (valueInDollars > 0) {
               // Each of the three sub-paths has its own gate, so any combination of them may fire
               // for one event.
               if (a_2.iFiAIpSVD()) {
                  JsonParams values = new JsonParams();
                  try {
                     values.values.put("ad_platform", "admob");
                     if (rewardedAd.getResponseInfo() != null && rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                        values.values.put("ad_source", rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
                     }
                     values.values.put("ad_format", "rewardvideo");
                     values.values.put("ad_unit_name", rewardedAd.getAdUnitId());
                     values.values.put("value", valueInDollars);
                     values.values.put("currency", "USD");
                     e_2.fiE("ad_impression", values.toJson());
                  } catch (Exception ignore) {
                     // ignore
                  }
               }
               if (a_2.iFoAIpSVD()) {
                  e_2.fEAIsn(valueInDollars);
               }

               // Also needs a current activity, so this path is skipped when none is set even if
               // both flags are on.
               if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                  JsonParams tenjinParams = new JsonParams();
                  tenjinParams.values.put("country", h_2.getNCMx());
                  tenjinParams.values.put("ad_unit_id", rewardedAd.getAdUnitId());
                  tenjinParams.values.put("format", "rewardvideo");
                  // adapterInfo is the value captured at the start of this method.
                  if (adapterInfo != null) {
                     tenjinParams.values.put("placement", adapterInfo.getAdSourceId());
                     tenjinParams.values.put("network_placement", adapterInfo.getAdSourceId());
                     tenjinParams.values.put("network_name", adapterInfo.getAdSourceName());
                     tenjinParams.values.put("creative_id", adapterInfo.getAdSourceInstanceId());
                  }
                  tenjinParams.values.put("revenue_precision", String.valueOf(adValue.getPrecisionType()));
                  tenjinParams.values.put("revenue", valueInDollars);
                  tenjinParams.values.put("publisher_revenue_decimal", valueInDollars);
                  // Scales back up in float, e.g. 0.0025 gives about 2500.0, subject to float
                  // rounding.
                  tenjinParams.values.put("publisher_revenue_micro", valueInDollars * 1000000.0f);
                  tenjinParams.values.put("ad_revenue_currency", "USD");
                  e_2.tjAIiEe(tenjinParams.toJson());
               }
            }

            // Not gated by the positive-value check, so zero-value events still reach callbackExt.
            if (MJSDK.callbackExt != null) {
               JsonParams data = new JsonParams();
               data.values.put("country", c_2.getCny());
               data.values.put("adunit", rewardedAd.getAdUnitId());
               data.values.put("adtype", "rewardvideo");
               if (adapterInfo != null) {
                  data.values.put("placement", adapterInfo.getAdSourceId());
               }
               // Sent as a string of the scaled value, e.g. 2,500 micros gives "0.0025".
               data.values.put("ecpm", String.valueOf(adValue.getValueMicros() / 1000000.0D));
               MJSDK.callbackExt.onAdShown(data.toJson());
            }
         }
      });
      // When cooldownCount is exactly 2, a successful load clears adObject and moves the count to
      // 3; any other value is left unchanged.
      if (2 == owner.cooldownCount) {
         owner.adObject = null;
         owner.cooldownCount = 3;
      }
      // Called last, once the ad is stored and both listeners are attached.
      owner.notifyLoaded();
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
       super.onAdFailedToLoad(error);
       // Drops any previously held ad before the error is reported and handed to the owner.
       owner.rewardedAd = null;
       if (MJSDK.getIsUseAdHealth()) {
           TaskScheduler.INSTANCE.schedule(() -> reportLoadFailure(error), 0);
       }

       owner.handleLoadError(new AdError2(error.getCode(), error.getMessage()));
   }

    /**
     * Only the error message goes to this report, with owner.getLoadedDuration() and three empty
     * strings; the error code reaches the owner through AdError2 instead.
     */
    public final void reportLoadFailure(LoadAdError error) {
        a_2.aHlLFl(
                owner.mediaId,
                3,
                owner.slotId,
                error.getMessage(),
                owner.getLoadedDuration(),
                "",
                "",
                "");
    }

    /**
     * Builds service info from the loaded adapter when present and reports it with
     * owner.getLoadedDuration(), a false flag, -1 and three empty strings.
     */
    public final void reportLoadSuccess(RewardedAd ad) {
        final JsonParams serviceInfo = new JsonParams();
        serviceInfo.values.put("parent", "admob");
        serviceInfo.values.put("parentid", owner.slotId);
        AdapterResponseInfo adapterInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterInfo != null) {
            serviceInfo.values.put("name", adapterInfo.getAdSourceName());
            serviceInfo.values.put("placement", adapterInfo.getAdSourceId());
        }
        a_2.aHlLSc(
                owner.mediaId,
                3,
                serviceInfo.toJson(),
                owner.slotId,
                false,
                owner.getLoadedDuration(),
                -1,
                "",
                "",
                "");
    }
}
