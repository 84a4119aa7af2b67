/*
 * Wraps an AppLovin MAX interstitial for one ad unit. The constructor may apply a
 * "disable_b2b_ad_unit_ids" value from a string resource, then attaches the event listener and an
 * AppLovinRevenueListener. loadAd() hands any pending adObject to MAX as an Amazon response,
 * resets per-load state and queues the real load through TaskScheduler. showAd() optionally queues
 * a show report, then shows with custom data derived from mediaId and the creative id. showTime is
 * read by AppLovinRevenueListener to measure time from show to revenue.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.R;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import applovin.interstitial.AdapterBase;

import text.StringHelper;

import java.util.UUID;

import ads.banner.AdHealthLog;

public final class AppLovinInterstitial extends BaseInterstitial {
    public final MaxInterstitialAd interstitialAd;
    public MaxAd currentAd;
    public long revenueTime = 0L;
    public long showTime = 0L;

    public AppLovinInterstitial(String slotId, Activity activity) {
        super(slotId, activity);
        this.interstitialAd = new MaxInterstitialAd(slotId, activity);
        Context currentActivity = MJSDK.currentActivity;
        String disabledIds = null;
        if (currentActivity != null) {
            // The resource is read only when MJSDK.currentActivity is set at construction time.
            // The literal "null", in any case, leaves the parameter unset.
            disabledIds = currentActivity.getApplicationContext().getResources().getString(R.string.max_inter_disable_b2b_ad_unit_ids);
        }

        if (disabledIds != null && !disabledIds.equalsIgnoreCase("null")) {
            this.interstitialAd.setExtraParameter("disable_b2b_ad_unit_ids", disabledIds);
        }

        this.interstitialAd.setListener(new InterstitialAdListener(this));
        this.interstitialAd.setRevenueListener(new AppLovinRevenueListener(this));
    }

    @Override
    public final void requestLoad() {
    }

    @Override
    public final boolean isAdCached() {
        return this.interstitialAd.isReady();
    }

    @Override
    public final void loadAd() {
        Object adObject = this.adObject;
        if (adObject != null) {
            // A pending adObject is passed as "amazon_ad_response" and cleared at once.
            // cooldownCount 2 is the state InterstitialListenerAdapter.onAdLoaded looks for.
            this.interstitialAd.setLocalExtraParameter("amazon_ad_response", adObject);
            this.adObject = null;
            this.cooldownCount = 2;
        }

        // currentAd, revenueTime and showTime are cleared, so a late show or revenue report cannot
        // mix with the previous ad. mediaId is renewed for the new attempt.
        this.currentAd = null;
        this.revenueTime = 0L;
        this.showTime = 0L;
        this.loadStartTime = System.currentTimeMillis();
        this.mediaId = UUID.randomUUID().toString();
        if (AdHealthLog.logAndCheck(new StringBuilder("load inter "))) {
            TaskScheduler.INSTANCE.schedule(this::reportLoad, 0L);
        }

        TaskScheduler scheduler = TaskScheduler.INSTANCE;
        Runnable task = () -> a_2.aLdRt(2);

        scheduler.schedule(task, 0L);
        // a_2.sMMNUKW(2) is called in the same task, immediately before MAX loadAd().
        task = () -> {
            a_2.sMMNUKW(2);
            this.interstitialAd.loadAd();
        };

        scheduler.schedule(task, 0L);
    }

    public final void reportShow(String unitId) {
        MaxAd ad = this.currentAd;
        int revenueMicros;
        String creativeId;
        String adReviewCreativeId;
        if (ad != null) {
            // Micros are truncated from revenue: 0.004 gives 4000. With no currentAd, 0 and empty
            // ids are reported instead.
            revenueMicros = (int) (ad.getRevenue() * 1000000.0D);
            creativeId = this.currentAd.getCreativeId();
            adReviewCreativeId = this.currentAd.getAdReviewCreativeId();
        } else {
            revenueMicros = 0;
            creativeId = "";
            adReviewCreativeId = "";
        }

        this.showTime = System.currentTimeMillis();
        a_2.aHlSwRt(this.mediaId, 2, AdapterBase.buildAdInfo(this.currentAd), revenueMicros, this.slotId, unitId, creativeId, adReviewCreativeId);
    }

    public final void reportLoad() {
        a_2.aHlLRt(this.mediaId, 2, this.slotId);
    }

    @Override
    public final void showAd(String unitId) {
        this.unitId = unitId;
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> this.reportShow(unitId), 0L);
        }

        // Without currentAd only mediaId is used. Otherwise StringHelper.concat(mediaId, ",") is
        // followed by the creative id.
        String showParam = this.mediaId;
        if (this.currentAd != null) {
            String prefix = StringHelper.concat(showParam, ",");
            String creativeId = this.currentAd.getCreativeId();
            showParam = prefix + creativeId;
        }

        this.interstitialAd.showAd("", a_2.gMxCsDai(showParam));
    }
}
