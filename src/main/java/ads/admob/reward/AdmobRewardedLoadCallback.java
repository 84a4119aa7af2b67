/*
 * Receives the result of a Google Mobile Ads rewarded load for the owning AdapterType7 and wires
 * the loaded ad into it. On failure it clears the owner's ad, queues a health report when that
 * switch is on, and hands the owner an AdError2. On success it stores the RewardedAd and attaches
 * two listeners. The full-screen callback reports clicks, dismissals, show failures and shows, and
 * passes each one to the owner. The paid-event listener records revenue and sends it to several
 * gated reporting hooks. notifyLoaded is called last. The owner's fields (rewardedAd,
 * lastRevenueTime, displayTime, totalRevenue, mediaId, slotId, unitId) are shared state that the
 * callbacks here read and write.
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
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.manager.AdError2;
import ad.manager.BaseAdInstance;

public final class AdmobRewardedLoadCallback extends RewardedAdLoadCallback {

    /**
     * The adapter whose state the callbacks read and mutate; it is assignable to BaseAdInstance,
     * and the click and reset notifications go through that base type.
     */
    public final AdapterType7 owner;

    public AdmobRewardedLoadCallback(AdapterType7 adapterType7) {
        this.owner = adapterType7;
    }

    /**
     * Runs from TaskScheduler only when ad health is on. It sends the owner's mediaId and slotId,
     * the SDK error message and the elapsed load time, with the constant 3 that each a_2 health
     * call in this class passes.
     */
    public final void reportLoadFailure(final LoadAdError loadAdError) {
        final BaseAdInstance owner = this.owner;
        a_2.aHlLFl(owner.mediaId, 3, owner.slotId, loadAdError.getMessage(), owner.getLoadedDuration(), "", "", "");
    }

    /**
     * Builds a JSON object with the fixed parent "admob", the slot id and, when the SDK reports
     * which adapter filled the ad, that source's name and id as name and placement. With no loaded
     * adapter info, only parent and parentid are sent.
     */
    public final void reportLoadSuccess(final RewardedAd rewardedAd) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.values.put("parent", "admob");
        jsonParams.values.put("parentid", this.owner.slotId);
        ResponseInfo responseInfo = rewardedAd.getResponseInfo();

        AdapterResponseInfo adResponses = responseInfo.getLoadedAdapterResponseInfo();
        if (adResponses != null) {
            jsonParams.values.put("name", adResponses.getAdSourceName());
            jsonParams.values.put("placement", adResponses.getAdSourceId());
        }
        BaseAdInstance owner = this.owner;
        a_2.aHlLSc(owner.mediaId, 3, jsonParams.toJson(), owner.slotId, false, owner.getLoadedDuration(), -1, "", "", "");
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clearing the ad before handleLoadError runs means anything that reads owner.rewardedAd
        // from then on sees no ad, not one left over from an earlier load.
        this.owner.rewardedAd = null;

        if (MJSDK.getIsUseAdHealth()) {
            // The report is only queued while the ad health switch is on; it is scheduled with
            // delay 0 and captures loadAdError for later use.
            TaskScheduler.INSTANCE.schedule(() -> reportLoadFailure(loadAdError), 0);
        }

        // The SDK error's code and message are copied into the adapter's own AdError2 type before
        // the owner handles them.
        owner.handleLoadError(
                new AdError2(
                        loadAdError.getCode(),
                        loadAdError.getMessage()
                )
        );
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdLoaded(final RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);

        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> reportLoadSuccess(rewardedAd), 0);
        }

        // The ad has to be stored first, because both listener setters below are called through
        // owner.rewardedAd.
        this.owner.rewardedAd = rewardedAd;
        // The callbacks in this anonymous class read the captured rewardedAd parameter rather than
        // owner.rewardedAd, so they keep working after the owner's field is cleared on dismissal
        // or show failure.
        this.owner.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // Duration is the number of ms since owner.lastRevenueTime, or -1 while that field is
            // still 0. For example, an ad shown at t=10000 and dismissed at t=25000 gives 15000.
            // str is the response id captured at dismissal, and owner.totalRevenue is the last
            // value written by onPaidEvent.
            public final void reportDismissed(final JsonParams jsonParams, final String str) {
                final int duration = 0 == owner.lastRevenueTime ? -1 : (int) (System.currentTimeMillis() - owner.lastRevenueTime);
                a_2.aHlSwCl(owner.mediaId, 3, jsonParams.toJson(), 0, owner.slotId, owner.unitId, owner.totalRevenue, str, "", duration);
            }

            // This reporter checks the health switch itself, because
            // onAdFailedToShowFullScreenContent queues it without checking; the ad-source JSON is
            // built either way.
            public final void reportShowFailed(final AdapterResponseInfo adapterResponseInfo, final AdError adError) {
                final JsonParams jsonParams = new JsonParams();
                jsonParams.values.put("parent", "admob");
                jsonParams.values.put("parentid", owner.slotId);
                if (adapterResponseInfo != null) {
                    jsonParams.values.put("name", adapterResponseInfo.getAdSourceName());
                    jsonParams.values.put("placement", adapterResponseInfo.getAdSourceId());
                }

                if (MJSDK.getIsUseAdHealth()) {
                    // The failure duration is measured from the show request. It is -1 if no show
                    // was requested.
                    final int duration = 0 == owner.displayTime ? -1 : (int) (System.currentTimeMillis() - owner.displayTime);
                    final JsonParams jsonParams2 = new JsonParams();
                    // The error code and message go into a second JSON payload, kept separate from
                    // the ad-source payload.
                    jsonParams2.values.put("code", adError.getCode());
                    jsonParams2.values.put("msg", adError.getMessage());
                    a_2.aHlSwFl(owner.mediaId, 3, jsonParams.toJson(), owner.slotId, owner.unitId, duration, jsonParams2.toJson());
                }

            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdClicked() {
                super.onAdClicked();
                // The ad-source JSON is rebuilt from the captured ad on each click. The health
                // report below is sent inline, not queued, and notifyAdClicked runs whether or not
                // health reporting is on.
                final JsonParams jsonParams = new JsonParams();
                jsonParams.values.put("parent", "admob");
                jsonParams.values.put("parentid", owner.slotId);
                final AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    jsonParams.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
                    jsonParams.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                }

                if (MJSDK.getIsUseAdHealth()) {
                    a_2.aHlSwCi(owner.mediaId, 3, jsonParams.toJson(), 0, owner.slotId, owner.unitId, owner.totalRevenue, rewardedAd.getResponseInfo().getResponseId(), "");
                }
                ((BaseAdInstance) owner).notifyAdClicked();
            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                final JsonParams jsonParams = new JsonParams();
                jsonParams.values.put("parent", "admob");
                jsonParams.values.put("parentid", owner.slotId);
                final AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    jsonParams.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
                    jsonParams.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                }

                // The response id is read here, inside the SDK callback, and captured for the
                // queued report.
                final String responseId = rewardedAd.getResponseInfo().getResponseId();
                // The breadcrumb is logged on every dismissal, whatever the health switch says.
                e_2.logEmbraceBreadcrumb("close rv:".concat(jsonParams.toJson()));
                // report dismissed event
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.schedule(() -> reportDismissed(jsonParams, responseId), 0);
                }

                // The owner's ad is cleared before notifyReset, which marks it as used. The
                // captured rewardedAd still serves the remaining callbacks of this instance.
                owner.rewardedAd = null;
                ((BaseAdInstance) owner).notifyReset();
            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdFailedToShowFullScreenContent(final AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                // The adapter info is read here and handed to the queued task as a value, so the
                // report doesn't have to touch the ad again.
                final AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();

                TaskScheduler.INSTANCE.schedule(() -> reportShowFailed(loadedAdapterResponseInfo, adError), 0);

                owner.rewardedAd = null;

                // The owner hears of the failure only after its ad is cleared, in the same order
                // as onAdFailedToLoad.
                owner.notifyShowFailed(
                        new AdError2(
                                adError.getCode(),
                                adError.getMessage()
                        )
                );
            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // lastRevenueTime is recorded at the moment of display. The dismiss report uses it to
                // measure how long the ad was on screen.
                owner.lastRevenueTime = System.currentTimeMillis();
                // The display timestamp is already set when notifyShown runs.
                owner.notifyShown();
            }
        });
        this.owner.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
            // Runs from TaskScheduler for each paid event. It sends the health report when that
            // switch is on, always passes the revenue payload to ckSdRi with code 7, and then
            // feeds the gated hooks below. Revenue is getValueMicros()/1e6, so 2500 micros becomes
            // 0.0025.
            public final void reportPaidEvent(final RewardedAd rewardedAd, final AdValue adValue) {
                final JsonParams jsonParams = new JsonParams();
                jsonParams.values.put("parent", "admob");
                jsonParams.values.put("parentid", owner.slotId);
                final AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    jsonParams.values.put("name", loadedAdapterResponseInfo.getAdSourceName());
                    jsonParams.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                }

                if (MJSDK.getIsUseAdHealth()) {
                    // Same duration rule as the show-failure report: the number of ms since
                    // owner.displayTime, or -1 while displayTime is 0.
                    final int duration = 0 == owner.displayTime ? -1 : (int) (System.currentTimeMillis() - owner.displayTime);
                    a_2.aHlSwSc(owner.mediaId, 3, jsonParams.toJson(), 0, owner.slotId, owner.unitId, adValue.getValueMicros() / 1e6, rewardedAd.getResponseInfo().getResponseId(), "", "", -1, duration);
                }

                final JsonParams jsonParams2 = new JsonParams();
                // Any exception while filling this payload is swallowed, so ckSdRi below still
                // runs with whatever keys were already set.
                try {
                    jsonParams2.values.put("adunit_format", "rewardvideo");
                    jsonParams2.values.put("publisher_revenue", (adValue.getValueMicros() / 1e6));
                    if (rewardedAd.getResponseInfo() != null) {
                        jsonParams2.values.put("network_name", rewardedAd.getResponseInfo().getMediationAdapterClassName());
                    }
                    jsonParams2.values.put("precision", String.valueOf(adValue.getPrecisionType()));
                    jsonParams2.values.put("adunit_id", rewardedAd.getAdUnitId());
                    jsonParams2.values.put("country", c_2.getCny());
                    jsonParams2.values.put("adgroup_id", rewardedAd.getAdUnitId());
                } catch (final Exception e) {
                    //
                }
                a_2.getInstance().ckSdRi(jsonParams2.toJson(), 7);


                // The converted revenue goes through a_2.iCSAInEt. Only a positive result enables
                // the three gated reports below; the callbackExt hook at the end runs regardless.
                float revenue = a_2.iCSAInEt((adValue.getValueMicros() / 1e6));

                if (0 < revenue) {
                    // Each of the three reports has its own a_2 switch and they don't depend on
                    // each other, so any combination of them may fire.
                    if (a_2.iFiAIpSVD()) {
                        final JsonParams jsonParams3 = new JsonParams();
                        try {
                            jsonParams3.values.put("ad_platform", "admob");
                            if (rewardedAd.getResponseInfo() != null && rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                                jsonParams3.values.put("ad_source", rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
                            }
                            jsonParams3.values.put("ad_format", "rewardvideo");
                            jsonParams3.values.put("ad_unit_name", rewardedAd.getAdUnitId());
                            jsonParams3.values.put("value", revenue);
                            jsonParams3.values.put("currency", "USD");
                            e_2.fiE("ad_impression", jsonParams3.toJson());
                        } catch (final Exception e) {
                            //
                        }
                    }

                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(revenue);
                    }

                    if (MJSDK.getIsUseTenjinRoas()) {
                        if (a_2.iTjEtSVD()) {
                            // This report also needs a current activity; when there is none, it is
                            // skipped without any error.
                            if (MJSDK.currentActivity != null) {
                                final JsonParams jsonParams4 = new JsonParams();

                                jsonParams4.values.put("country", h_2.getNCMx());
                                jsonParams4.values.put("ad_unit_id", rewardedAd.getAdUnitId());
                                jsonParams4.values.put("format", "rewardvideo");
                                // Without loaded adapter info, the four source fields are left out
                                // of the payload.
                                if (loadedAdapterResponseInfo != null) {
                                    jsonParams4.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                                    jsonParams4.values.put("network_placement", loadedAdapterResponseInfo.getAdSourceId());
                                    jsonParams4.values.put("network_name", loadedAdapterResponseInfo.getAdSourceName());
                                    jsonParams4.values.put("creative_id", loadedAdapterResponseInfo.getAdSourceInstanceId());
                                }
                                jsonParams4.values.put("revenue_precision", String.valueOf(adValue.getPrecisionType()));
                                jsonParams4.values.put("revenue", revenue);
                                jsonParams4.values.put("publisher_revenue_decimal", revenue);
                                // revenue is a float, so this is float multiplication; 0.0025
                                // gives roughly 2500.0, not an exact integer.
                                jsonParams4.values.put("publisher_revenue_micro", revenue * 1e6f);
                                jsonParams4.values.put("ad_revenue_currency", "USD");

                                e_2.tjAIiEe(jsonParams4.toJson());
                            }
                        }
                    }

                }

                // The external callback gets the unconverted revenue as the ecpm string, not the
                // value returned by iCSAInEt, and it fires whenever a callbackExt is registered.
                // For example, 2500 micros is sent as "0.0025".
                if (MJSDK.callbackExt != null) {
                    final JsonParams jsonParams4 = new JsonParams();
                    jsonParams4.values.put("country", c_2.getCny());
                    jsonParams4.values.put("adunit", rewardedAd.getAdUnitId());
                    jsonParams4.values.put("adtype", "rewardvideo");
                    if (loadedAdapterResponseInfo != null) {
                        jsonParams4.values.put("placement", loadedAdapterResponseInfo.getAdSourceId());
                    }
                    jsonParams4.values.put("ecpm", String.valueOf((adValue.getValueMicros() / 1e6)));

                    MJSDK.callbackExt.onAdShown(
                            jsonParams4.toJson()
                    );
                }

            }

            @Override // com.google.android.gms.ads.OnPaidEventListener
            public void onPaidEvent(final AdValue adValue) {
                // totalRevenue is overwritten, not added to. It holds the last paid event's value,
                // which the click and dismiss reports read.
                owner.totalRevenue = adValue.getValueMicros() / 1e6;


                TaskScheduler.INSTANCE.schedule(() -> reportPaidEvent(rewardedAd, adValue), 0);
            }
        });
        // On a successful load, a cooldownCount of 2 is moved to 3 and adObject is cleared; any
        // other value is left alone.
        if (2 == this.owner.cooldownCount) {
            this.owner.adObject = null;
            this.owner.cooldownCount = 3;
        }
        // notifyLoaded runs last, after the ad and both listeners are in place, so the owner is
        // never told of a loaded ad that has no callbacks yet.
        this.owner.notifyLoaded();
    }
}
