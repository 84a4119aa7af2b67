/*
 * Wraps an AppLovin MAX rewarded ad for one slot, and can put an Amazon DTB video bid in front of
 * the first load. The constructor attaches a listener and a revenue tracker, and both receive this
 * wrapper. Every loadAd path resets the per-load state (loadedAd, displayTime, showTime,
 * loadStartTime and a new mediaId) and queues work on TaskScheduler. Only the first call can use
 * Amazon; later calls are gated by a_2 and fall back to a delayed error. showAd reports the show
 * and passes custom data built from the mediaId and creative id, and getEcpm reads the loaded ad's
 * revenue.
 */
package ads.admob.reward;

import json.JsonParams;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import text.StringHelper;

import java.util.UUID;

import adapter.BreadcrumbLogger;

import applovin.interstitial.AdapterBase;

import ad.manager.AdError2;

import ads.banner.AdHealthLog;

/**
 * The superclass is the AdapterBase in this package. The imported
 * applovin.interstitial.AdapterBase is only used for its static buildAdInfo, which is why the
 * superclass name has to be fully qualified.
 */
public final class MaxRewardedWrapper2 extends ads.admob.reward.AdapterBase {
    public static final int ZERO = 0;
    /**
     * One MaxRewardedAd for this ad unit, obtained through MaxRewardedAd.getInstance and reused
     * for every load and show.
     */
    public final MaxRewardedAd rewardedAd;
    /**
     * Read by the show report, showAd and getEcpm. Each load path here sets it back to null, and
     * the null branches then give empty ids and 0 revenue.
     */
    public MaxAd loadedAd;
    /**
     * Read only by the first loadAd call; non-empty "key" and "r" entries are needed for the
     * Amazon path.
     */
    public JsonParams params = null;

    /**
     * Both are reset to 0 at the start of every load; reportShowEvent stamps showTime.
     */
    public long displayTime = 0, showTime = 0;

    /**
     * Set on the first loadAd call, so the init report and the Amazon-or-direct branch run at most
     * once per wrapper.
     */
    public boolean initialized = false;

    public MaxRewardedWrapper2(final String adUnitId, final Activity activity,
                               final JsonParams param) {
        super(adUnitId, activity);

        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        this.params = param;
        // The listeners are attached once here, so every later load of this MaxRewardedAd reports
        // back to this wrapper.
        rewardedAd.setListener(new AppLovinRewardedAdListener(this));
        rewardedAd.setRevenueListener(new MaxRevenueTracker(this) );
    }

    @Override
    public void requestLoad() {

    }

    @Override
    public boolean isAdCached() {
        return rewardedAd.isReady();
    }

    @Override
    public void loadAd() {
        String key = null, r = null;

        if (!initialized) {
            initialized = true;

            // The result of the init call is ignored; the first load continues either way.
            a_2.nM4CmEaLcSc(slotId, 3, "init", 0d);


            if (params != null) {
                if (params.containsKey("key")) {
                    key = params.getString("key");
                }
                if (params.containsKey("r")) {
                    r = params.getString("r");
                }
            }

            // activityRef may already have been cleared; if so, the plain MAX path is taken even
            // when key and r are present.
            final Activity act = (Activity) activityRef.get();
            // A missing key, a missing r or no live activity each skip Amazon and load MAX
            // directly. For example, key "abc" with no "r" entry takes this branch.
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(r) || act == null) {

                loadedAd = null;
                displayTime = showTime = 0;
                this.loadStartTime = System.currentTimeMillis();
                this.mediaId = UUID.randomUUID().toString();
                // The load-start report depends on what AdHealthLog.logAndCheck returns. The MAX load
                // itself is scheduled either way.
                final boolean report = AdHealthLog.logAndCheck(new StringBuilder("load rv "));
                // report load start event
                if (report) {
                    TaskScheduler.INSTANCE.schedule(this::reportLoadFallback, 0);
                }

                final TaskScheduler instance = TaskScheduler.INSTANCE;
                // The a_2.aLdRt(3) task is queued before the load task, both with delay 0.
                instance.schedule(() -> a_2.aLdRt(3), 0);

                TaskScheduler.INSTANCE.schedule(rewardedAd::loadAd, 0);
                return;
            }

            final Context context = act.getApplicationContext();
            // AdRegistration is set up with the key before the first bid: it declares MRAID 1.0 to
            // 3.0 support, a CUSTOM policy and MAX as the mediating network.
            AdRegistration.getInstance(key, context);
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(
                    DTBAdNetwork.MAX
            ));

            // The size follows the current orientation: 320x480 in portrait and 480x320 otherwise,
            // which includes square or undefined orientation.
            final int currentOrientation = context.getResources().getConfiguration().orientation;
            final boolean isPortrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT;

            DTBAdRequest loader = new DTBAdRequest();

            final int amazon_w;
            final int amazon_h;

            if (isPortrait) {
                amazon_w = 320;
                amazon_h = 480;
                loader.setSizes(new DTBAdSize.DTBVideo(
                        amazon_w,
                        amazon_h,
                        r
                ));
            } else {
                amazon_w = 480;
                amazon_h = 320;
                loader.setSizes(new DTBAdSize.DTBVideo(
                        amazon_w,
                        amazon_h,
                        r
                ));
            }

            // Both callbacks reset the per-load state before starting the MAX load. This way
            // displayTime, showTime and the mediaId always belong to the request about to start.
            loader.loadAd(new DTBAdCallback() {

                public final void reportAmazonFailure() {
                    a_2.aHlLRt(MaxRewardedWrapper2.this.mediaId, 3, MaxRewardedWrapper2.this.slotId);
                }

                public final void reportAmazonSuccess() {
                    a_2.aHlLRt(MaxRewardedWrapper2.this.mediaId, 3, MaxRewardedWrapper2.this.slotId);
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {

                    loadedAd = null;
                    displayTime = showTime = 0;
                    MaxRewardedWrapper2.this.loadStartTime = System.currentTimeMillis();
                    MaxRewardedWrapper2.this.mediaId = UUID.randomUUID().toString();

                    if (AdHealthLog.logAndCheck(new StringBuilder("load rv "))) {
                        TaskScheduler.INSTANCE.schedule(this::reportAmazonSuccess, 0);
                    }

                    final TaskScheduler instance = TaskScheduler.INSTANCE;
                    instance.schedule(() -> a_2.aLdRt(3), 0);
                    instance.schedule(() -> {
                        // The bid response is attached as a local extra under "amazon_ad_response"
                        // just before the load, inside the same queued task.
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                        rewardedAd.loadAd();
                    }, 0);
                }

                @Override
                public void onFailure(AdError adError) {

                    loadedAd = null;
                    displayTime = showTime = 0;
                    MaxRewardedWrapper2.this.loadStartTime = System.currentTimeMillis();
                    MaxRewardedWrapper2.this.mediaId = UUID.randomUUID().toString();

                    if (AdHealthLog.logAndCheck(new StringBuilder("load rv "))) {
                        TaskScheduler.INSTANCE.schedule(this::reportAmazonFailure, 0);
                    }

                    final TaskScheduler instance = TaskScheduler.INSTANCE;
                    instance.schedule(() -> a_2.aLdRt(3), 0);
                    instance.schedule(() -> {
                        // the MAX ad is still loaded after an Amazon failure
                        rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                        rewardedAd.loadAd();
                    }, 0);
                }
            });
            // Because of this return, the first call never reaches the gated path below.
            return;
        }

        // Every call after the first comes here.
        loadedAd = null;
        displayTime = showTime = 0;
        this.loadStartTime = System.currentTimeMillis();
        this.mediaId = UUID.randomUUID().toString();
        BreadcrumbLogger.log(new StringBuilder("load rv "));

        // The load goes ahead only when a_2.nM4CmEaLcSc returns true for "startload".
        if (a_2.nM4CmEaLcSc(slotId, 3, "startload", 0d)) {

            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.schedule(this::reportLoadAttempt, 0);
            }

            final TaskScheduler instance = TaskScheduler.INSTANCE;
            instance.schedule(() -> a_2.aLdRt(3), 0);
            instance.schedule(rewardedAd::loadAd, 0);
            return;
        }

        // If the load is refused, the error -9998 "can't load now" is handled after a 1000 ms
        // delay instead of a load, and the per-load state above has already been reset.
        TaskScheduler.INSTANCE.schedule(() -> handleLoadError(
                new AdError2(
                        -9998,
                        "can't load now"
                )
        ), 1000);
    }

    /**
     * Queued by showAd. Revenue is sent as integer micros, so a getRevenue of 0.0125 becomes
     * 12500; with no loaded ad, it sends 0 and empty creative ids.
     */
    public final void reportShowEvent(final String str) {
        String creativeId = loadedAd == null ? "" : loadedAd.getCreativeId();
        String adReviewCreativeId = loadedAd == null ? "" : loadedAd.getAdReviewCreativeId();
        int revenue = loadedAd == null ? 0 : (int) (loadedAd.getRevenue() * 1e6);
        // showTime is stamped when this report runs, not when showAd was called.
        this.showTime = System.currentTimeMillis();
        a_2.aHlSwRt(
                mediaId,
                3,
                AdapterBase.buildAdInfo(loadedAd),
                revenue,
                slotId,
                str,
                creativeId,
                adReviewCreativeId
        );
    }

    /**
     * reportLoadAttempt and reportLoadFallback send the same report; which of them is queued
     * depends on the load path taken.
     */
    public final void reportLoadAttempt() {
        a_2.aHlLRt(mediaId, 3, slotId);
    }

    public final void reportLoadFallback() {
        a_2.aHlLRt(mediaId, 3, slotId);
    }

    @Override
    public void configure(JsonParams params) {
        // Any exception, including one from a null params, is swallowed, and the entries after the
        // failing one are then skipped.
        try {
            // A positive "b2b" appends this slotId to the comma-separated disable_b2b_ad_unit_ids
            // extra of the shared AppLovin SDK, so "u1" becomes "u1,<slotId>". Existing entries
            // aren't checked, so a repeated call appends the slotId again.
            if (params.containsKey("b2b")) {
                if (params.getLong("b2b") > 0) {
                    AppLovinSdk applovinSdk = a_2.getInstance().getApplovinSDKInstance();
                    if (applovinSdk != null) {
                        String ads = "";
                        //增加和过滤内容
                        String str_adig = (String) applovinSdk.getSettings().getExtraParameters().get("disable_b2b_ad_unit_ids");
                        if (!StringUtils.isEmpty(str_adig)) {
                            ads = str_adig + "," + slotId;
                        } else {
                            ads = slotId;
                        }
                        applovinSdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", ads);
                    }

                }
            }
            // "ce" and "fl" are passed on as string extra parameters only when they are positive;
            // 0 or negative values leave the ad untouched.
            if (params.containsKey("ce")) {
                double ceV = params.getDouble("ce");
                if (0 < ceV) {
                    if (rewardedAd != null) {
                        rewardedAd.setExtraParameter("mCv4b", String.valueOf(ceV));
                    }
                }
            }
            if (params.containsKey("fl")) {
                double flV = params.getDouble("fl");
                if (0 < flV) {
                    if (rewardedAd != null) {
                        rewardedAd.setExtraParameter("jC7Fp", String.valueOf(flV));
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showAd(final String place) {
        // unitId keeps the placement given by the caller, and the show report also receives it.
        this.unitId = place;

        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> reportShowEvent(place), 0);
        }

        // The custom data is "mediaId,creativeId" when an ad is loaded and just the mediaId
        // otherwise; it goes through a_2.gMxCsDai before showAd is called.
        final String args = loadedAd != null ? StringHelper.concat(mediaId, ",") + loadedAd.getCreativeId() : mediaId;

        rewardedAd.showAd("", a_2.gMxCsDai(args));
    }

    @Override
    public double getEcpm() {
        // Returns 0.0 when no ad is loaded.
        return loadedAd != null ? loadedAd.getRevenue() : 0.0;
    }


}
