/*
 * Wraps an AppLovin MAX interstitial whose first load can be preceded by an Amazon DTB bid. The
 * first loadAd() call only does one-time setup. It reads "key", "i" and "isv" from params, and
 * when the key, slot id and activity are all present it registers AdRegistration and requests a
 * video or interstitial bid. The bid result or error is attached to the MAX ad before loading;
 * otherwise MAX loads directly. Later calls skip the bid and load only when a_2.nM4CmEaLcSc
 * allows; when it doesn't, a load error is reported one second later. currentAd feeds
 * reportShow(), showAd() and getEcpm().
 */
package app.ads;

import json.JsonParams;

import android.app.Activity;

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
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import ad.manager.AdError2;

import applovin.interstitial.AdapterBase;

import adapter.BreadcrumbLogger;

import text.StringHelper;

import java.util.UUID;

import ads.banner.AdHealthLog;

public final class AmazonAppLovinInterstitial extends BaseInterstitial {
    /**
     * Created in the constructor for slotId, with both the event listener and the revenue listener
     * attached before any load.
     */
    public final MaxInterstitialAd interstitialAd;
    public MaxAd currentAd;
    /**
     * May be null. In that case setup finds no key or slot id and falls back to a plain MAX load.
     */
    public JsonParams params = null;
    public long lastRevenueTime = 0L;
    public long lastShowTime = 0L;
    /**
     * Set at the start of the first loadAd(), before setup runs. Every later call therefore takes
     * the gated path, even if the setup request never calls back.
     */
    public boolean initialized = false;

    public AmazonAppLovinInterstitial(String slotId, Activity activity, JsonParams params) {
        super(slotId, activity);
        this.interstitialAd = new MaxInterstitialAd(slotId, activity);
        this.params = params;
        this.interstitialAd.setListener(new MaxInterstitialAdListener(this));
        this.interstitialAd.setRevenueListener(new AdRevenueReporter(this));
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
        if (this.initialized) {
            this.currentAd = null;
            this.lastRevenueTime = 0L;
            this.lastShowTime = 0L;
            this.loadStartTime = System.currentTimeMillis();
            this.mediaId = UUID.randomUUID().toString();
            BreadcrumbLogger.log(new StringBuilder("load inter "));
            // The gate is asked on each later load. When it refuses, nothing is loaded and
            // handleLoadError receives -9998 "can't load now" after 1000 ms. The per-load reset
            // above has already happened either way.
            if (a_2.nM4CmEaLcSc(this.slotId, 2, "startload", 0.0D)) {
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.schedule(this::reportLoadStart, 0L);
                }
                TaskScheduler scheduler = TaskScheduler.INSTANCE;
                Runnable task = () -> a_2.aLdRt(2);

                scheduler.schedule(task, 0L);
                task = () -> this.interstitialAd.loadAd();

                scheduler.schedule(task, 0L);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> handleLoadError(new AdError2(-9998, "can't load now")), 1000L);
            }
        } else {
            this.initialized = true;
            // On the first call the gate is only notified with "init" and its result is ignored.
            a_2.nM4CmEaLcSc(this.slotId, 2, "init", 0.0D);
            JsonParams params = this.params;
            String appKey;
            String slotUuid;
            int useVideo;
            if (params != null) {
                if (params.containsKey("key")) {
                    appKey = this.params.getString("key");
                } else {
                    appKey = null;
                }

                if (this.params.containsKey("i")) {
                    slotUuid = this.params.getString("i");
                } else {
                    slotUuid = null;
                }

                // When "isv" is missing or params is null, it defaults to 1. Any value above 0
                // picks the video bid: isv 1 gives a video size, isv 0 the plain interstitial
                // size.
                useVideo = this.params.containsKey("isv") ? this.params.getInt("isv") : 1;
            } else {
                useVideo = 1;
                appKey = null;
                slotUuid = null;
            }

            Activity activity = (Activity) this.activityRef.get();
            // The bid path needs a non-empty app key, a non-empty slot id and a live activity.
            // Failing any of the three leads to the direct load in the else branch.
            if (!StringUtils.isEmpty(appKey) && !StringUtils.isEmpty(slotUuid) && activity != null) {
                AdRegistration.getInstance(appKey, activity.getApplicationContext());
                // MRAID 1.0 to 3.0 are declared with a custom policy, and the network info is set
                // to MAX before the bid request is built.
                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                DTBAdRequest request;
                if (useVideo > 0) {
                    // Configuration orientation 1 is portrait. Portrait requests a 320x480 video;
                    // every other orientation gets 480x320.
                    boolean portrait = activity.getApplicationContext().getResources().getConfiguration().orientation == 1;

                    request = new DTBAdRequest();
                    if (portrait) {
                        request.setSizes(new DTBAdSize.DTBVideo(320, 480, slotUuid));
                    } else {
                        request.setSizes(new DTBAdSize.DTBVideo(480, 320, slotUuid));
                    }

                    // The Amazon bid result (or error) is handed to MAX before its load starts.
                    request.loadAd(new DTBAdCallback() {
                        // Same report as reportLoadStartSecondary. onFailure uses this one and
                        // onSuccess uses the other.
                        public final void reportLoadStartPrimary() {
                            a_2.aHlLRt(AmazonAppLovinInterstitial.this.mediaId, 2, AmazonAppLovinInterstitial.this.slotId);
                        }

                        public final void reportLoadStartSecondary() {
                            a_2.aHlLRt(AmazonAppLovinInterstitial.this.mediaId, 2, AmazonAppLovinInterstitial.this.slotId);
                        }

                        @Override
                        public final void onFailure(AdError error) {
                            // The per-load reset happens inside each callback because the
                            // first-call path did not do it before bidding. The real MAX load
                            // starts only here, with its own fresh mediaId.
                            AmazonAppLovinInterstitial.this.currentAd = null;
                            AmazonAppLovinInterstitial.this.lastRevenueTime = 0L;
                            AmazonAppLovinInterstitial.this.lastShowTime = 0L;
                            AmazonAppLovinInterstitial.this.loadStartTime = System.currentTimeMillis();
                            AmazonAppLovinInterstitial.this.mediaId = UUID.randomUUID().toString();
                            // The load-start report is queued only when AdHealthLog.logAndCheck
                            // returns true.
                            if (AdHealthLog.logAndCheck(new StringBuilder("load inter "))) {
                                TaskScheduler.INSTANCE.schedule(this::reportLoadStartPrimary, 0L);
                            }

                            TaskScheduler scheduler = TaskScheduler.INSTANCE;
                            Runnable task = () -> a_2.aLdRt(2);

                            scheduler.schedule(task, 0L);
                            task = () -> {
                                // Passing the DTB error as "amazon_ad_error" lets the MAX load go
                                // ahead without a bid.
                                AmazonAppLovinInterstitial.this.interstitialAd.setLocalExtraParameter("amazon_ad_error", error);
                                AmazonAppLovinInterstitial.this.interstitialAd.loadAd();
                            };

                            scheduler.schedule(task, 0L);
                        }

                        @Override
                        public final void onSuccess(DTBAdResponse response) {
                            AmazonAppLovinInterstitial.this.currentAd = null;
                            AmazonAppLovinInterstitial.this.lastRevenueTime = 0L;
                            AmazonAppLovinInterstitial.this.lastShowTime = 0L;
                            AmazonAppLovinInterstitial.this.loadStartTime = System.currentTimeMillis();
                            AmazonAppLovinInterstitial.this.mediaId = UUID.randomUUID().toString();
                            if (AdHealthLog.logAndCheck(new StringBuilder("load inter "))) {
                                TaskScheduler.INSTANCE.schedule(this::reportLoadStartSecondary, 0L);
                            }

                            TaskScheduler scheduler = TaskScheduler.INSTANCE;
                            Runnable task = () -> a_2.aLdRt(2);

                            scheduler.schedule(task, 0L);
                            task = () -> {
                                // A successful bid is handed to MAX as "amazon_ad_response" on the
                                // same object, just before loadAd().
                                AmazonAppLovinInterstitial.this.interstitialAd.setLocalExtraParameter("amazon_ad_response", response);
                                AmazonAppLovinInterstitial.this.interstitialAd.loadAd();
                            };

                            scheduler.schedule(task, 0L);
                        }
                    });
                } else {
                    request = new DTBAdRequest();
                    // Non-video branch: the bid uses DTBInterstitialAdSize for the slot. The
                    // callbacks below behave exactly like those of the video branch.
                    request.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotUuid));
                    request.loadAd(new DTBAdCallback() {
                        public final void reportLoadStartPrimary() {
                            a_2.aHlLRt(AmazonAppLovinInterstitial.this.mediaId, 2, AmazonAppLovinInterstitial.this.slotId);
                        }

                        public final void reportLoadStartSecondary() {
                            a_2.aHlLRt(AmazonAppLovinInterstitial.this.mediaId, 2, AmazonAppLovinInterstitial.this.slotId);
                        }

                        @Override
                        public final void onFailure(AdError error) {
                            AmazonAppLovinInterstitial.this.currentAd = null;
                            AmazonAppLovinInterstitial.this.lastRevenueTime = 0L;
                            AmazonAppLovinInterstitial.this.lastShowTime = 0L;
                            AmazonAppLovinInterstitial.this.loadStartTime = System.currentTimeMillis();
                            AmazonAppLovinInterstitial.this.mediaId = UUID.randomUUID().toString();
                            if (AdHealthLog.logAndCheck(new StringBuilder("load inter "))) {
                                TaskScheduler.INSTANCE.schedule(this::reportLoadStartPrimary, 0L);
                            }

                            TaskScheduler scheduler = TaskScheduler.INSTANCE;
                            Runnable task = () -> a_2.aLdRt(2);

                            scheduler.schedule(task, 0L);
                            task = () -> {
                                AmazonAppLovinInterstitial.this.interstitialAd.setLocalExtraParameter("amazon_ad_error", error);
                                AmazonAppLovinInterstitial.this.interstitialAd.loadAd();
                            };

                            scheduler.schedule(task, 0L);
                        }

                        @Override
                        public final void onSuccess(DTBAdResponse response) {
                            AmazonAppLovinInterstitial.this.currentAd = null;
                            AmazonAppLovinInterstitial.this.lastRevenueTime = 0L;
                            AmazonAppLovinInterstitial.this.lastShowTime = 0L;
                            AmazonAppLovinInterstitial.this.loadStartTime = System.currentTimeMillis();
                            AmazonAppLovinInterstitial.this.mediaId = UUID.randomUUID().toString();
                            if (AdHealthLog.logAndCheck(new StringBuilder("load inter "))) {
                                TaskScheduler.INSTANCE.schedule(this::reportLoadStartSecondary, 0L);
                            }

                            TaskScheduler scheduler = TaskScheduler.INSTANCE;
                            Runnable task = () -> a_2.aLdRt(2);

                            scheduler.schedule(task, 0L);
                            task = () -> {
                                AmazonAppLovinInterstitial.this.interstitialAd.setLocalExtraParameter("amazon_ad_response", response);
                                AmazonAppLovinInterstitial.this.interstitialAd.loadAd();
                            };

                            scheduler.schedule(task, 0L);
                        }
                    });
                }
            } else {
                // Fallback when the key, slot id or activity is missing: the same reset is done,
                // then MAX loads directly with no Amazon extra attached.
                this.currentAd = null;
                this.lastRevenueTime = 0L;
                this.lastShowTime = 0L;
                this.loadStartTime = System.currentTimeMillis();
                this.mediaId = UUID.randomUUID().toString();
                if (AdHealthLog.logAndCheck(new StringBuilder("load inter "))) {
                    TaskScheduler.INSTANCE.schedule(this::reportLoadFallback, 0L);
                }

                TaskScheduler scheduler = TaskScheduler.INSTANCE;
                Runnable task = () -> a_2.aLdRt(2);

                scheduler.schedule(task, 0L);
                task = () -> this.interstitialAd.loadAd();

                scheduler.schedule(task, 0L);
            }
        }

    }

    public final void reportShow(String unitId) {
        MaxAd ad = this.currentAd;
        int revenueMicros;
        String creativeId;
        String adReviewCreativeId;
        if (ad != null) {
            // Revenue is turned into whole micros by truncation, so 0.0125 gives 12500. A value
            // above about 2147.48 saturates at Integer.MAX_VALUE because of the int cast. With no
            // currentAd, 0 and empty ids are sent.
            revenueMicros = (int) (ad.getRevenue() * 1000000.0D);
            creativeId = this.currentAd.getCreativeId();
            adReviewCreativeId = this.currentAd.getAdReviewCreativeId();
        } else {
            revenueMicros = 0;
            creativeId = "";
            adReviewCreativeId = "";
        }

        // lastShowTime marks the moment the show was reported, not the moment the ad appeared.
        this.lastShowTime = System.currentTimeMillis();
        a_2.aHlSwRt(this.mediaId, 2, AdapterBase.buildAdInfo(this.currentAd), revenueMicros, this.slotId, unitId, creativeId, adReviewCreativeId);
    }

    public final void reportLoadStart() {
        a_2.aHlLRt(this.mediaId, 2, this.slotId);
    }

    public final void reportLoadFallback() {
        a_2.aHlLRt(this.mediaId, 2, this.slotId);
    }

    @Override
    public final void configure(JsonParams config) {
        // Any exception, such as a value of the wrong type, ends configure silently, and the keys
        // after it are not applied.
        try {
            // A positive "b2b" appends this slotId to the SDK-wide comma list: empty becomes
            // "slotA", and "x" becomes "x,slotA". Each call appends again, even if the id is
            // already there.
            if (config.containsKey("b2b") && config.getInt("b2b") > 0) {
                AppLovinSdk sdk = a_2.getInstance().getApplovinSDKInstance();
                if (sdk != null) {
                    String disabledIds = (String) sdk.getSettings().getExtraParameters().get("disable_b2b_ad_unit_ids");
                    String updatedIds;
                    if (!StringUtils.isEmpty(disabledIds)) {
                        updatedIds = disabledIds + ",";
                        updatedIds = updatedIds + this.slotId;
                    } else {
                        updatedIds = this.slotId;
                    }

                    sdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", updatedIds);
                }
            }

            if (config.containsKey("ce")) {
                double value = config.getDouble("ce");
                // Only values above 0 are applied, as String.valueOf(value), so 1.5 becomes "1.5".
                // Zero and negative values leave the ad unchanged.
                if (0.0D < value) {
                    MaxInterstitialAd ad = this.interstitialAd;
                    if (ad != null) {
                        ad.setExtraParameter("mCv4b", String.valueOf(value));
                    }
                }
            }

            if (config.containsKey("fl")) {
                double value = config.getDouble("fl");
                // Same rule as "ce": "fl" is applied only when it is above 0, under its own fixed
                // extra-parameter key.
                if (0.0D < value) {
                    MaxInterstitialAd ad = this.interstitialAd;
                    if (ad != null) {
                        ad.setExtraParameter("jC7Fp", String.valueOf(value));
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void showAd(String unitId) {
        this.unitId = unitId;
        // The show report is queued before showAd(), so it runs later and reads currentAd at that
        // time.
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> this.reportShow(unitId), 0L);
        }

        // The custom-data input is mediaId alone when currentAd is null. Otherwise it is
        // StringHelper.concat(mediaId, ",") followed by the creative id.
        String showParam = this.mediaId;
        if (this.currentAd != null) {
            String prefix = StringHelper.concat(showParam, ",");
            String creativeId = this.currentAd.getCreativeId();
            showParam = prefix + creativeId;
        }

        this.interstitialAd.showAd("", a_2.gMxCsDai(showParam));
    }

    @Override
    public final double getEcpm() {
        // Reports the MAX revenue value of currentAd itself, and 0.0 before a loaded ad is known.
        MaxAd ad = this.currentAd;
        return ad != null ? ad.getRevenue() : 0.0D;
    }
}
