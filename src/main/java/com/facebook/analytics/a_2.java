/*
 * Receives the game's ad calls and routes them to the AdManager singleton. Init calls turn id
 * arrays or JSON into a parameter string, wait for the ma2 config when the mediation type is 5 or
 * 6, then hand AdManager a listener whose events become Cocos or Unity callbacks according to
 * MJSDK.callType. Banners and native ads add their views to the current activity on the main
 * thread. Load counters, the load gate and the parsed ma2 config are static and shared between
 * threads, guarded by locks on loadRequests, loadingUnits and pendingMa2. Health, revenue and
 * placement reports are turned into named events with JSON parameters.
 */
package com.facebook.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.AdManager;
import ad.manager.BaseAd;
import ad.manager.BaseAdInstance;
import adapter.AssetCopier;
import ads.banner.AdMobBanner;
import ads.banner.AdMobBanner2;
import ads.banner.AdUnit;
import ads.banner.BannerAdUnit;
import ads.banner.MaxBanner;
import ads.banner.MaxBannerAdapter;
import dispatch.ConfigCallback;
import json.JsonList;
import json.JsonParams;
import loader.Task2;
import sequence.AdSequenceLoader;
import sql.render.ConfigParser;
import transfer.BannerContainer;
import transfer.ImmediateBatch;
import transfer.SequentialBatch;

/**
 * The ads hub: init, is-ready and show of interstitials and rewarded video (through AdManager),
 * banners, Amazon APS, the ma2 config, ad-health and revenue reports, and the game callbacks.
 * Ads are built per mediation type "mdt" (2 AdMob, 3 MAX, 5/6 ma2 waterfall, 7 AdMob with a
 * configured ad unit, 8 MAX with an Amazon bid); the array forms of the init calls use getManT(),
 * the JSON forms ("FJS", "JS") carry their own {"id":"a,b","mdt":N,"ldt":0,"aps":{...}}.
 * <p>
 * The ma2 config (the copied default asset, later eee.dat) is a JSON object keyed by format
 * ("1" banner, "2" interstitial, "3" rewarded); each holds "sc" (the MAX fallback config of the
 * loaders), "be" (the same for mediation type 6), "tt" (the list of adapters, each {"class":...},
 * with an optional price "ceil") and "aob" (the AdMob ad unit of mediation type 7, {"id":...}).
 */
public final class a_2 {
    /**
     * The single shared instance; static code such as ccANLa and the native-ad reload reads its
     * fields.
     */
    public static final a_2 INSTANCE = new a_2();

    // Game events
    static final int FETCH_OK = 0, FETCH_FAIL = 1, SHOW = 2, HIDE = 3, CLICK = 4, REWARD_DONE = 5,
            REWARD_NOT = 6, BANNER_SHOW = 7, BANNER_FAIL = 8, BANNER_CLICK = 9;
    // EU, EEA and UK country codes, where GDPR applies.
    static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /**
     * Replaced whole by readMa2 and read by ma2Section, both under the pendingMa2 lock; while it
     * is null every section reads as empty.
     */
    public static JsonParams ma2Data = null;
    /**
     * Set once by MA2_READY and read under the pendingMa2 lock; once true, mdt 5/6 inits run at
     * once instead of queuing.
     */
    public static boolean ma2Ready = false;
    /**
     * Inits of mdt 5/6 that arrived before the config was ready; MA2_READY drains them. The list
     * also serves as the lock for ma2Data and ma2Ready.
     */
    public static final ArrayList<Runnable> pendingMa2 = new ArrayList<>();
    // Per format (index 1..3): load requests, MAX loads, load answers and filled answers.
    public static final int[] loadRequests = new int[4], maxLoads = new int[4], loadAnswers = new int[4], loadFills = new int[4];
    /**
     * Hash of the last filled ad per format, so a repeated fill report for the same ad is not
     * counted twice.
     */
    public static final int[] lastFillHash = new int[4];
    /**
     * Entries are "fmt:adUnitId", such as "2:abc", so one unit id used in two formats is gated
     * separately.
     */
    public static final ArrayList<String> loadingUnits = new ArrayList<>();
    /**
     * Both rotation periods default to 15000 ms; initBanner and setBannerShowLoaderInterval copy
     * them into a SequentialBatch's two timeouts.
     */
    public static long bannerShowMillis = 15000, bannerLoadMillis = 15000;
    public static int ma2BannerShowSeconds = 15, ma2BannerLoadSeconds = 15;

    /**
     * Built by initAmazon; idsParams copies it into each later array-form init, so initAmazon has
     * to run before those inits for their ads to get Amazon pre-bids.
     */
    public JsonParams aps = null;
    /**
     * True between onAdsPause and onAdsResume; while it holds, ccANLa answers false for every
     * format.
     */
    public boolean paused = false;
    /**
     * True for the bottom edge; the banner gravity and the side the offset margin goes on both
     * follow it.
     */
    public boolean bannerBottom = true;
    public int bannerOffsetPx = 0;
    public int bannerWidthPx = 0;
    public int bannerHeightPx = 0;
    /**
     * The full-size layer added over the activity content that holds the banner views; each
     * initBanner replaces it and rvB removes it.
     */
    public FrameLayout bannerLayout;
    /**
     * Milliseconds a native ad waits before it loads again after being shown or after a failed
     * load.
     */
    public long nativeFetchInterval = 15000;
    public String loadVideoType = "";
    public Object mopubNetworks = null;

    public static a_2 getInstance() {
        return INSTANCE;
    }

    /** The mediation type the array forms of the init calls use: the one the game set. */
    public static int getManT() {
        // The array-form inits put this value in "mdt", so it picks the ad classes they build.
        return MJSDK.getLocalMediationType();
    }

    // ---------------------------------------------------------------- game callbacks

    static void toGame(int event, String info) {
        // callType 2 sends events to the static Cocos callbacks, 3 to the Unity callback object;
        // any other value drops the event. Cocos calls carry no info except the two reward ones.
        if (MJSDK.callType == 2) {
            switch (event) {
                case FETCH_OK: CallBackInterfaceForCocos.nativeFetchSuccessdAd(); break;
                case FETCH_FAIL: CallBackInterfaceForCocos.nativeFetchFailedAd(); break;
                case SHOW: CallBackInterfaceForCocos.nativeShowAd(); break;
                case HIDE: CallBackInterfaceForCocos.nativeHideAd(); break;
                case CLICK: CallBackInterfaceForCocos.nativeClickAd(); break;
                case REWARD_DONE: CallBackInterfaceForCocos.nativeFinishReward(info); break;
                case REWARD_NOT: CallBackInterfaceForCocos.nativeNotFinishReward(info); break;
                case BANNER_SHOW: CallBackInterfaceForCocos.nativeShowBanner(); break;
                case BANNER_FAIL: CallBackInterfaceForCocos.nativeFailedBanner(); break;
                // Any other event code, BANNER_CLICK among them, arrives here as a banner click.
                default: CallBackInterfaceForCocos.nativeClickBanner(); break;
            }
            return;
        }
        CallBackInterfaceForUnity unity = MJSDK.callbackUnity;
        // A Unity game with no callback object set loses the event; it is not queued.
        if (MJSDK.callType != 3 || unity == null) {
            return;
        }
        switch (event) {
            case FETCH_OK: unity.onFetchSuccessAdListener(info); break;
            case FETCH_FAIL: unity.onFetchFailedAdListener(info); break;
            case SHOW: unity.onShowAdListener(); break;
            case HIDE: unity.onHideAdListener(); break;
            case CLICK: unity.onClickAdListener(); break;
            case REWARD_DONE: unity.onFinishRewardListener(info); break;
            case REWARD_NOT: unity.onNotFinishRewardListener(info); break;
            case BANNER_SHOW: unity.onBannerShowListener(); break;
            case BANNER_FAIL: unity.onBannerFailedListener(); break;
            default: unity.onBannerClickListener(); break;
        }
    }

    /**
     * JSON with the ad's slot id as "adunit" and, for a BaseAd, its unit id as "placement" (else
     * ""); a null ad gives an empty object, which showReward sends when no loader exists.
     */
    static String rewardInfo(BaseAdInstance ad) {
        JsonParams info = new JsonParams();
        if (ad != null) {
            info.values.put("adunit", ad.slotId);
            info.values.put("placement", ad instanceof BaseAd ? ((BaseAd) ad).unitId : "");
        }
        return info.toJson();
    }

    /** Init callbacks of the interstitials; a reset is a hide only after a show. */
    public static final class n {
        /**
         * showing lets onAdReset report a hide only for an ad that was actually shown; a reset
         * with no show before it sends nothing.
         */
        public static class a implements AdListener2 {
            public boolean showing = false;

            @Override public void onAdCompleted(BaseAdInstance ad) { }
            @Override public void onAdShown(BaseAdInstance ad) { showing = true; toGame(SHOW, ""); }
            /**
             * The info "2" here and "3" in the rewarded listener tell the game which format
             * fetched or failed.
             */
            @Override public void onAdLoaded(BaseAdInstance ad) { toGame(FETCH_OK, "2"); }

            @Override
            public void onAdReset(BaseAdInstance ad) {
                if (showing) {
                    showing = false;
                    toGame(HIDE, "");
                }
            }

            @Override public void onAdLoadFailed(String slotId, AdError2 err) { toGame(FETCH_FAIL, "2"); }
            /**
             * A failed interstitial show is only logged; the game gets no callback for it.
             */
            @Override public void onAdShowFailed(BaseAdInstance ad, AdError2 err) { LogUtil.logWarn("interstitial show failed", err); }
            @Override public void onAdClicked(BaseAdInstance ad) { toGame(CLICK, ""); }
            @Override public void onAdPlaying(BaseAdInstance ad) { }
        }
    }

    /** Init callbacks of the rewarded videos: a closed video reports its reward, then the hide. */
    public static final class q {
        /**
         * rewarded is cleared at each show and set by onAdPlaying, so the reward result covers
         * only the current show.
         */
        public static class a implements AdListener2 {
            public boolean showing = false;
            public boolean rewarded = false;

            @Override public void onAdCompleted(BaseAdInstance ad) { }
            @Override public void onAdShown(BaseAdInstance ad) { showing = true; rewarded = false; toGame(SHOW, ""); }
            @Override public void onAdLoaded(BaseAdInstance ad) { toGame(FETCH_OK, "3"); }
            @Override public void onAdLoadFailed(String slotId, AdError2 err) { toGame(FETCH_FAIL, "3"); }
            @Override public void onAdClicked(BaseAdInstance ad) { toGame(CLICK, ""); }
            /**
             * onAdPlaying is what counts as the reward having been earned.
             */
            @Override public void onAdPlaying(BaseAdInstance ad) { rewarded = true; }

            @Override
            public void onAdReset(BaseAdInstance ad) {
                if (showing) {
                    showing = false;
                    // The reward result is sent before the hide and read before the flag is
                    // cleared. E.g. show, playing, reset gives SHOW, REWARD_DONE, HIDE; show then
                    // reset gives SHOW, REWARD_NOT, HIDE.
                    toGame(rewarded ? REWARD_DONE : REWARD_NOT, rewardInfo(ad));
                    rewarded = false;
                    toGame(HIDE, "");
                }
            }

            @Override
            public void onAdShowFailed(BaseAdInstance ad, AdError2 err) {
                // A failed show answers not-rewarded at once, so the game is not left waiting; no
                // HIDE follows.
                toGame(REWARD_NOT, rewardInfo(ad));
            }
        }
    }

    /** Banner callbacks: a filled banner, a click, a failure. */
    public static class k implements AdListener2 {
        @Override public void onAdCompleted(BaseAdInstance ad) { }
        @Override public void onAdShown(BaseAdInstance ad) { }
        @Override public void onAdReset(BaseAdInstance ad) { }
        @Override public void onAdPlaying(BaseAdInstance ad) { }
        @Override public void onAdClicked(BaseAdInstance ad) { toGame(BANNER_CLICK, ""); }
        @Override public void onAdLoadFailed(String slotId, AdError2 err) { toGame(BANNER_FAIL, ""); }
        @Override public void onAdShowFailed(BaseAdInstance ad, AdError2 err) { toGame(BANNER_FAIL, ""); }

        @Override
        public void onAdLoaded(BaseAdInstance ad) {
            // The loaded banner is handed to the rotation holder first, so it can schedule that
            // banner, and only then does the game hear a banner show.
            BannerContainer holder = AdManager.INSTANCE.bannerHolder;
            if (holder != null) {
                holder.notifyScheduler(ad);
            }
            toGame(BANNER_SHOW, "");
        }
    }

    /** Called (through b_2, on the main thread) once the ma2 config is in place. */
    public interface v extends ConfigCallback {
        /**
         * The single method lets a lambda such as MA2_READY serve as the callback.
         */
        void onMa2Ready();
    }

    /**
     * The flag is set and the list copied and cleared under one lock, and the tasks are posted
     * outside it: an init arriving during the drain either was queued before the copy or sees
     * ma2Ready and runs at once, so none is left behind.
     */
    public static final v MA2_READY = () -> {
        ArrayList<Runnable> waiting;
        synchronized (pendingMa2) {
            ma2Ready = true;
            waiting = new ArrayList<>(pendingMa2);
            pendingMa2.clear();
        }
        for (Runnable r : waiting) {
            // Posted to the worker thread in their order of arrival, so queued inits run one after
            // another there.
            TaskScheduler.INSTANCE.postToWorkerThread(r, 0);
        }
    };

    // ---------------------------------------------------------------- init, show, is-ready

    public final String idsParams(String[] ids) {
        // E.g. ids {"a","b"} with mediation type 3 give id "a,b", mdt 3 and ldt 0, plus "aps" once
        // initAmazon ran; null ids give an empty id.
        JsonParams params = new JsonParams();
        params.values.put("id", ids == null ? "" : String.join(",", ids));
        params.values.put("mdt", getManT());
        params.values.put("ldt", 0);
        if (aps != null) {
            params.values.put("aps", aps);
        }
        return params.toJson();
    }

    /**
     * Null arrays are skipped, so concat(null, null) is an empty array.
     */
    public static String[] concat(String[] ids, String[] ids2) {
        ArrayList<String> all = new ArrayList<>();
        if (ids != null) all.addAll(Arrays.asList(ids));
        if (ids2 != null) all.addAll(Arrays.asList(ids2));
        return all.toArray(new String[0]);
    }

    /**
     * Runs an init now, or, for the ma2 waterfall (mdt 5/6), once its config is copied in place.
     */
    public final void whenReady(String params, Runnable init) {
        int mdt;
        try {
            // A params string without a readable "mdt" ends the init here with a log; nothing is
            // queued.
            mdt = ConfigParser.parse(params).getInt("mdt");
        } catch (Exception e) {
            LogUtil.logError("ads init, bad param " + params);
            return;
        }
        if (5 == mdt || 6 == mdt) {
            synchronized (pendingMa2) {
                if (!ma2Ready) {
                    pendingMa2.add(init);
                    // Each queued init starts the asset copy while an activity is known; with
                    // none, the init stays queued until a later init with an activity starts the
                    // copy.
                    if (MJSDK.currentActivity != null) {
                        AssetCopier.start(MJSDK.currentActivity, MA2_READY);
                    }
                    return;
                }
            }
        }
        // Runs on the caller's thread; only queued inits move to the worker thread.
        init.run();
    }

    public final void initInterstitial(String params) {
        whenReady(params, () -> {
            AdManager manager = AdManager.INSTANCE;
            manager.initInterstitial(params, MJSDK.currentActivity, new n.a());
            // startPreBid refills interstitialIds with at most one pre-bid task, so the load below
            // runs only when that task was added.
            startPreBid(params, 2, manager.interstitialIds);
            if (!manager.interstitialIds.isEmpty()) manager.loadInterstitial();
        });
    }

    public final void initRewardVideo(String params) {
        whenReady(params, () -> {
            AdManager manager = AdManager.INSTANCE;
            manager.initRewardVideo(params, MJSDK.currentActivity, new q.a());
            // As with interstitials: the rewarded load is asked for only when a rewarded pre-bid
            // task was added.
            startPreBid(params, 3, manager.rewardIds);
            if (!manager.rewardIds.isEmpty()) manager.loadRewardVideo();
        });
    }

    /**
     * MAX ads (mdt 3) take their Amazon bid from a pre-bid task per configured slot ("b", "i",
     * "r" of the Amazon config): one task per format, handed to AdManager's scheduler. Other ads
     * take no pre-bid, so the tasks of an earlier init are dropped.
     */
    public final void startPreBid(String params, int fmt, ArrayList tasks) {
        // Cleared first, so each init replaces the tasks of the one before it even when it adds
        // none.
        tasks.clear();
        JsonParams config = ConfigParser.parse(params);
        JsonParams amazon = config.containsKey("aps") ? config.getParams("aps") : null;
        // Only mdt 3 with an "aps" object takes a pre-bid here; mdt 8 banners get the Amazon
        // config through their MaxBannerAdapter instead.
        if (3 != config.getInt("mdt") || amazon == null) {
            return;
        }
        // fmt 1 reads "b", 2 reads "i", any other value "r"; an empty or missing slot adds no
        // task.
        String slot = amazon.getString(1 == fmt ? "b" : 2 == fmt ? "i" : "r");
        if (StringUtils.isEmpty(slot)) {
            return;
        }
        DTBAdSize size;
        if (1 == fmt) {
            size = new DTBAdSize(320, 50, slot);
        } else if (2 == fmt && amazon.getInt("isv") <= 0) {
            size = new DTBAdSize.DTBInterstitialAdSize(slot);
        } else {
            // The video size follows the activity's orientation: 320x480 in portrait or with no
            // activity known, 480x320 otherwise.
            boolean portrait = MJSDK.currentActivity == null || MJSDK.currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            size = portrait ? new DTBAdSize.DTBVideo(320, 480, slot) : new DTBAdSize.DTBVideo(480, 320, slot);
        }
        // At most one task per call, so each format's list holds zero or one pre-bid task.
        tasks.add(new Task2(size));
    }

    public void iIG(String[] ids) { initInterstitial(idsParams(ids)); }
    public void iIGFJS(String params) { initInterstitial(params); }
    public void iISG(String[] ids) { initInterstitial(idsParams(ids)); }
    public void iIWA(String[] ids) { initInterstitial(idsParams(ids)); }
    public void iIWAFJS(String params) { initInterstitial(params); }
    /**
     * The two id lists become one list, ids first and then ids2.
     */
    public void iIWP(String[] ids, String[] ids2, int count) { initInterstitial(idsParams(concat(ids, ids2))); }
    public void iIWPFJS(String params, String params2) { initInterstitial(params); }

    public void iRVG(String[] ids) { initRewardVideo(idsParams(ids)); }
    public void iRVGFJS(String params) { initRewardVideo(params); }
    public void iRVSG(String[] ids) { initRewardVideo(idsParams(ids)); }
    public void iRVWA(String[] ids) { initRewardVideo(idsParams(ids)); }
    public void iRVWAFJS(String params) { initRewardVideo(params); }
    public void iRVWP(String[] ids, String[] ids2, int count) { initRewardVideo(idsParams(concat(ids, ids2))); }
    public void iRVWPFJS(String params, String params2) { initRewardVideo(params); }

    static boolean readyAt(AdSequenceLoader loader, int index) {
        if (loader == null) {
            return false;
        }
        // A negative index asks the loader whether any ad is ready within its interval.
        if (index < 0) {
            return loader.hasReadyAd(loader.intervalMs);
        }
        // An index past the list is simply not ready.
        if (index >= loader.ads.size()) {
            return false;
        }
        BaseAd ad = (BaseAd) loader.ads.get(index);
        // The ad at the index counts only when it is both ready and cached.
        return ad.isReady() && ad.isAdCached();
    }

    /**
     * Shows an interstitial (the one at index when it is ready, else the first ready one).
     * Returns the ad unit shown, "" when none was ready (the ad then answers its not-ready path).
     */
    public final String showInterstitial(String position, int index) {
        AdSequenceLoader loader = AdManager.INSTANCE.interstitialLoader;
        if (loader == null) {
            return "";
        }
        // Readiness is read before show is called, since the show may change the ad's state; when
        // the indexed ad is not ready, any ready ad counts.
        boolean ready = readyAt(loader, index) || readyAt(loader, -1);
        BaseAd ad = loader.show(position, index);
        // A null return from show also gives "", even when the check above passed.
        return ready && ad != null ? ad.slotId : "";
    }

    public String shIG(String key) { return showInterstitial(key, -1); }
    public String shIGI(String key, int index) { return showInterstitial(key, index); }
    public String shISG() { return showInterstitial("", -1); }
    public String shISGI(int index) { return showInterstitial("", index); }
    public String shIWA() { return showInterstitial("", -1); }
    public String shIWAI(int index) { return showInterstitial("", index); }

    public boolean iCSIG(String key) { return readyAt(AdManager.INSTANCE.interstitialLoader, -1); }
    public boolean iCSIGI(String key, int index) { return readyAt(AdManager.INSTANCE.interstitialLoader, index); }
    public boolean iCSISG() { return readyAt(AdManager.INSTANCE.interstitialLoader, -1); }
    public boolean iCSISGI(int index) { return readyAt(AdManager.INSTANCE.interstitialLoader, index); }
    public boolean iCSIWA() { return readyAt(AdManager.INSTANCE.interstitialLoader, -1); }
    public boolean iCSIWAI(int index) { return readyAt(AdManager.INSTANCE.interstitialLoader, index); }

    public final void showReward(String position) {
        AdSequenceLoader loader = AdManager.INSTANCE.rewardLoader;
        if (loader == null) {
            // No loader yet: the game hears not-rewarded at once, with an empty info object,
            // rather than waiting for a callback that never comes.
            toGame(REWARD_NOT, rewardInfo(null));
            return;
        }
        // Always asks for any ready ad (index -1); the game learns the result through the q.a
        // callbacks.
        loader.show(position, -1);
    }

    public void shRVG(String key) { showReward(key); }
    public void shRVSG() { showReward(""); }
    public void shRVWA() { showReward(""); }

    public boolean iCSRVG() { return readyAt(AdManager.INSTANCE.rewardLoader, -1); }
    public boolean iCSRVG(String key) { return readyAt(AdManager.INSTANCE.rewardLoader, -1); }
    public boolean iCSRVSG() { return readyAt(AdManager.INSTANCE.rewardLoader, -1); }
    public boolean iCSRVWA() { return readyAt(AdManager.INSTANCE.rewardLoader, -1); }

    /** A rewarded video is ready while the game uses the rewarded-video-first flag. */
    public static boolean nisRVHP() {
        // False while the game has not turned the flag on, whatever the loader holds.
        return MJSDK.getIsUseRVHP() && readyAt(AdManager.INSTANCE.rewardLoader, -1);
    }

    /** Least seconds between two interstitials. */
    public void setSII(long seconds) {
        AdManager manager = AdManager.INSTANCE;
        // Kept as a short, so values above 32767 do not fit and wrap.
        manager.interstitialDelaySeconds = (short) seconds;
        if (manager.interstitialLoader != null) {
            // The cast applies to seconds before the multiply: 90 gives 90000 ms, while values
            // above 2147483 overflow the int product.
            manager.interstitialLoader.intervalMs = (int) seconds * 1000;
        }
    }

    // Placement reports: the game reached (rh) or triggered (tr) an ad placement.
    public void rhPmtBr(String placement) { AdManager.INSTANCE.reportBannerHealth(placement); }
    public void rhPmtIl(String placement) { AdManager.INSTANCE.reportInterstitialStatus(placement); }
    public void rhPmtReo(String placement) { AdManager.INSTANCE.reportRewardStatus(placement); }
    public void trPmtInl(String placement) { AdManager.INSTANCE.reportInterstitialDisplay(placement); }
    public void trPmtReo(String placement) { AdManager.INSTANCE.reportRewardDisplay(placement); }

    // ---------------------------------------------------------------- banners

    public void iB(String[] ids, int position, int offset) { initBanner(idsParams(ids), position, offset, false); }
    public void iBJS(String params, int position, int offset) { initBanner(params, position, offset, false); }
    public void iBNav(String[] ids, int position, int offset) { initBanner(idsParams(ids), position, offset, true); }
    public void iBNavJS(String params, int position, int offset) { initBanner(params, position, offset, true); }

    /** As iBNav, with the banner's width and height in pixels. */
    public void iBNavpx(String[] ids, int position, int offset, int widthPx, int heightPx) {
        // Stored before the init, so gBHPx and gctmWhPx answer these sizes while the banners are
        // built.
        bannerWidthPx = widthPx;
        bannerHeightPx = heightPx;
        initBanner(idsParams(ids), position, offset, true);
    }

    /**
     * Builds one banner unit per id (by "mdt"), places their views at the bottom (position 0) or
     * top of the activity, offset pixels in (plus the navigation bar with nav), and loads them,
     * hidden until shB. One unit is driven by an ImmediateBatch, several rotate in a
     * SequentialBatch.
     */
    public final void initBanner(String params, int position, int offset, boolean nav) {
        // Set at once, before any ma2 wait, so isBrBtm already answers for the new banner.
        bannerBottom = 0 == position;
        // The view work is posted to the main thread, where Android requires view changes; for mdt
        // 5/6 it is posted only once the ma2 config is ready.
        whenReady(params, () -> TaskScheduler.INSTANCE.schedule(() -> {
            Activity activity = MJSDK.currentActivity;
            JsonParams config = ConfigParser.parse(params);
            // Nothing is built without an activity to add views to or without an "id" string.
            if (activity == null || config.getString("id") == null) {
                LogUtil.logError("initBanner failed, no activity or no id");
                return;
            }
            int mdt = config.getInt("mdt");
            JsonParams amazon = config.containsKey("aps") ? config.getParams("aps") : null;
            AdManager manager = AdManager.INSTANCE;
            // Earlier banners are destroyed and their layout removed before new ones are built;
            // the destroyed flag is set back to false after destroy, before any new banner is
            // added.
            manager.destroy();
            manager.destroyed = false;
            removeBannerLayout();
            // E.g. offset 20 with nav and a 48 px navigation bar gives a 68 px margin from the
            // chosen edge.
            bannerOffsetPx = offset + (nav ? navigationBarHeight(activity) : 0);
            bannerLayout = new FrameLayout(activity);
            // -1, -1 is MATCH_PARENT both ways, so the layer covers the activity and each banner
            // is placed by its gravity.
            activity.addContentView(bannerLayout, new ViewGroup.LayoutParams(-1, -1));
            for (String id : config.getString("id").split(",")) {
                // Empty ids, as between the commas of "a,,b", are skipped.
                if (StringUtils.isEmpty(id)) {
                    continue;
                }
                AdUnit unit = newBanner(mdt, id, activity, amazon);
                // An mdt with no banner class gives null; that id is skipped with a warning and
                // the others are still built.
                if (unit == null) {
                    LogUtil.logWarn("banner construct faild " + id);
                    continue;
                }
                unit.prepareReport(config);
                // -2 is WRAP_CONTENT width; the height is gBHPx, and the view is centred
                // horizontally on the chosen edge.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, gBHPx(),
                        Gravity.CENTER_HORIZONTAL | (bannerBottom ? Gravity.BOTTOM : Gravity.TOP));
                if (bannerBottom) lp.bottomMargin = bannerOffsetPx; else lp.topMargin = bannerOffsetPx;
                bannerLayout.addView(unit.view, lp);
                manager.bannerAds.add(unit);
            }
            BannerContainer holder;
            // Two or more units rotate in a SequentialBatch using the show and load periods; one
            // unit or none goes to an ImmediateBatch.
            if (manager.bannerAds.size() > 1) {
                SequentialBatch batch = new SequentialBatch(manager.bannerAds, false);
                batch.connectTimeout = (int) bannerShowMillis;
                batch.readTimeout = (int) bannerLoadMillis;
                holder = batch;
            } else {
                holder = new ImmediateBatch(manager.bannerAds, false);
            }
            manager.bannerHolder = holder;
            // Loads with a new k listener, whose onAdLoaded hands each filled banner back to this
            // holder.
            holder.load(new k());
            startPreBid(params, 1, manager.bannerIds);
            // The banner load is asked for even when no pre-bid task was added, unlike the
            // interstitial and rewarded inits.
            manager.loadBanner();
        }, 0));
    }

    public static AdUnit newBanner(int mdt, String id, Activity activity, JsonParams amazon) {
        switch (mdt) {
            case 2: return new AdMobBanner(id, activity);
            case 3: return new MaxBanner(id, activity);
            case 5:
            case 6: return new BannerAdUnit(id, activity);
            case 7: return new AdMobBanner2(id, activity);
            case 8: return new MaxBannerAdapter(id, activity, amazon);
            default: return null;
        }
    }

    static int navigationBarHeight(Context context) {
        // The platform's navigation_bar_height dimension; 0 when no such resource exists.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public final void removeBannerLayout() {
        // The field is cleared before the view is removed, so a second call finds null and does
        // nothing.
        FrameLayout layout = bannerLayout;
        bannerLayout = null;
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    public void shB() {
        // The flag is set before the call, so AdManager sees the new visibility while it shows.
        AdManager.INSTANCE.bannerVisible = true;
        AdManager.INSTANCE.showBanner();
    }

    public void hdB() {
        AdManager.INSTANCE.bannerVisible = false;
        AdManager.INSTANCE.hideBanner();
    }

    public void rvB() {
        AdManager.INSTANCE.destroy();
        // The ads are destroyed on the caller's thread; the layout is removed later on the main
        // thread.
        TaskScheduler.INSTANCE.schedule(this::removeBannerLayout, 0);
    }

    public boolean isBrBtm() {
        return bannerBottom;
    }

    static boolean isTablet(Context context) {
        return context != null && AppLovinSdkUtils.isTablet(context);
    }

    static float density(Context context) {
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    /** The banner width set by iBNavpx, in pixels; 0 when the network picks it. */
    public int gctmWhPx() {
        return bannerWidthPx;
    }

    /** The banner height in pixels: set by iBNavpx, else 50 dp (90 dp on tablets). */
    public int gBHPx() {
        Activity activity = MJSDK.currentActivity;
        // E.g. a phone at density 2.75 gives round(50 * 2.75) = 138 px and a tablet at 2.0 gives
        // 180 px; with no activity, density is 1 and the device is not a tablet, giving 50.
        return bannerHeightPx > 0 ? bannerHeightPx : Math.round((isTablet(activity) ? 90 : 50) * density(activity));
    }

    /** The space the banner takes from its edge, in pixels: its height and its offset. */
    public int gBHPxHP() {
        // E.g. a 138 px banner with a 68 px offset takes 206 px from its edge.
        return gBHPx() + bannerOffsetPx;
    }

    public AdSize getAdSize(Context context) {
        // Width in dp: the set pixel width over density, e.g. 1080 px at 3.0 gives 360 dp, else
        // 728 on tablets and 320 on phones; the height is 90 or 50 dp.
        int width = bannerWidthPx > 0 ? Math.round(bannerWidthPx / density(context)) : isTablet(context) ? 728 : 320;
        return new AdSize(width, isTablet(context) ? 90 : 50);
    }

    /** Banner show and load periods of the banner rotation, in milliseconds. */
    public static void setBannerShowLoaderInterval(long showMillis, long loadMillis) {
        bannerShowMillis = showMillis;
        bannerLoadMillis = loadMillis;
        BannerContainer holder = AdManager.INSTANCE.bannerHolder;
        // A rotation already running takes the new periods at once; any other holder is left as it
        // is.
        if (holder instanceof SequentialBatch) {
            ((SequentialBatch) holder).connectTimeout = (int) showMillis;
            ((SequentialBatch) holder).readTimeout = (int) loadMillis;
        }
    }

    /** Banner show and load periods of the ma2 banners, in seconds. */
    public static void sMaBSLIS(int showSeconds, int loadSeconds) {
        ma2BannerShowSeconds = showSeconds;
        ma2BannerLoadSeconds = loadSeconds;
    }

    // ---------------------------------------------------------------- native ads

    /**
     * A native ad of iNA (MAX): its ad unit, position (pixels) and scale, the view loaded and waiting to be shown
     * and the one on the activity. A shown or failed ad loads again nativeFetchInterval ms later.
     */
    public static final class NativeAd extends MaxNativeAdListener {
        final String id;
        final int x, y;
        final float scale;
        MaxNativeAdLoader loader;
        /**
         * volatile because the MAX load callback writes it while iNACS may read it from the game's
         * thread.
         */
        volatile MaxNativeAdView ready;
        /**
         * Touched only by tasks on the main thread, through show and hide.
         */
        MaxNativeAdView shown;

        NativeAd(String id, int x, int y, float scale) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        void load(long delay) {
            TaskScheduler.INSTANCE.schedule(() -> {
                if (loader == null) {
                    // The loader is made on the first load, with the activity current then, and
                    // reused for every reload.
                    loader = new MaxNativeAdLoader(id, MJSDK.currentActivity);
                    loader.setNativeAdListener(this);
                }
                loader.loadAd();
            }, delay);
        }

        @Override
        public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
            // A newer load replaces a view that has not been shown yet.
            ready = view;
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            LogUtil.logWarn("native ad " + adUnitId + " failed", error);
            // A failure retries after the fetch interval, read at the time of the retry.
            load(INSTANCE.nativeFetchInterval);
        }

        void show(Activity activity) {
            // Any view this ad already shows is removed first, so each native ad has at most one
            // view on screen.
            hide();
            shown = ready;
            ready = null;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START);
            lp.leftMargin = x;
            lp.topMargin = y;
            // The pivot is the top-left corner, so scaling keeps the view anchored at (x, y); a
            // scale of 0.5 halves it toward that corner.
            shown.setPivotX(0);
            shown.setPivotY(0);
            shown.setScaleX(scale);
            shown.setScaleY(scale);
            activity.addContentView(shown, lp);
            // The next view starts loading after nativeFetchInterval ms, right after this show.
            load(INSTANCE.nativeFetchInterval);
        }

        void hide() {
            if (shown != null && shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            shown = null;
        }
    }

    /**
     * Copy-on-write so main-thread tasks can iterate while iNA adds from another thread.
     */
    public final List<NativeAd> nativeAds = new CopyOnWriteArrayList<>();

    public void iNA(String id, int x, int y, float scale) {
        // Each call adds another ad; the same id twice gives two independent ads.
        NativeAd ad = new NativeAd(id, x, y, scale);
        nativeAds.add(ad);
        ad.load(0);
    }

    /** The first native ad, in iNA's order, whose loaded view waits to be shown; null when none. */
    NativeAd firstReadyNativeAd() {
        for (NativeAd ad : nativeAds) {
            if (ad.ready != null) return ad;
        }
        return null;
    }

    /** 1 while a loaded native ad waits to be shown, else 0. */
    public int iNACS() {
        // Reads the volatile ready views, so the answer can change before sNA's task runs.
        return firstReadyNativeAd() != null ? 1 : 0;
    }

    /** Shows the first loaded native ad, in iNA's order. */
    public void sNA() {
        TaskScheduler.INSTANCE.schedule(() -> {
            Activity activity = MJSDK.currentActivity;
            NativeAd ad = firstReadyNativeAd();
            // The ready check is repeated on the main thread, so an ad taken between iNACS and
            // this task is not shown with a null view.
            if (ad != null && activity != null) {
                ad.show(activity);
            } else {
                LogUtil.logWarn("show native ad: none loaded");
            }
        }, 0);
    }

    /** Hides the first shown native ad. */
    public void hNA() {
        TaskScheduler.INSTANCE.schedule(() -> {
            // Only the first shown ad in iNA order is hidden; hARNA hides them all.
            for (NativeAd ad : nativeAds) {
                if (ad.shown != null) {
                    ad.hide();
                    return;
                }
            }
        }, 0);
    }

    public void hARNA() {
        TaskScheduler.INSTANCE.schedule(() -> {
            for (NativeAd ad : nativeAds) ad.hide();
        }, 0);
    }

    public void hARNAI(int index) {
        TaskScheduler.INSTANCE.schedule(() -> {
            // An index out of range is ignored.
            if (index >= 0 && index < nativeAds.size()) nativeAds.get(index).hide();
        }, 0);
    }

    /** The wait, in ms, before a shown or failed native ad loads again. */
    public void setFhNAIn(long interval) {
        nativeFetchInterval = interval;
    }

    // ---------------------------------------------------------------- Amazon APS

    public void iAzn(String appKey, String bannerSlot, String interSlot) { initAmazon(appKey, bannerSlot, interSlot, null, false); }
    public void iAznTM(String appKey, String bannerSlot, String interSlot) { initAmazon(appKey, bannerSlot, interSlot, null, true); }
    public void iAznVo(String appKey, String bannerSlot, String interSlot, String rewardSlot) { initAmazon(appKey, bannerSlot, interSlot, rewardSlot, false); }
    public void iAznVoTM(String appKey, String bannerSlot, String interSlot, String rewardSlot) { initAmazon(appKey, bannerSlot, interSlot, rewardSlot, true); }

    /**
     * Registers the app with Amazon APS and keeps its slots as the "aps" config of the later ad
     * inits: "key", "b" banner, "i" interstitial ("isv" 1 when that is a video slot, as with a
     * rewarded slot), "r" rewarded.
     */
    public final void initAmazon(String appKey, String bannerSlot, String interSlot, String rewardSlot, boolean testMode) {
        // The config is stored even when registration is skipped below, so later inits still carry
        // the slots.
        JsonParams config = new JsonParams();
        config.values.put("key", appKey);
        config.values.put("b", bannerSlot);
        config.values.put("i", interSlot);
        // "isv" is 1 when a rewarded slot is given, which makes startPreBid ask a video size for
        // the interstitial slot.
        config.values.put("isv", rewardSlot != null ? 1 : 0);
        if (rewardSlot != null) {
            config.values.put("r", rewardSlot);
        }
        aps = config;
        Activity activity = MJSDK.currentActivity;
        // Without an activity or app key the slots are kept but Amazon is not registered.
        if (activity == null || StringUtils.isEmpty(appKey)) {
            LogUtil.logError("amazon init failed, no activity or app key");
            return;
        }
        // Registers with the application context rather than the activity.
        AdRegistration.getInstance(appKey, activity.getApplicationContext());
        // testMode switches Amazon logging and test ads on together.
        AdRegistration.enableLogging(testMode);
        AdRegistration.enableTesting(testMode);
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        // Names MAX as the mediation network that receives the Amazon bids.
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
    }

    // ---------------------------------------------------------------- settings and lifecycle

    public AppLovinSdk getApplovinSDKInstance() {
        Activity activity = MJSDK.currentActivity;
        // null with no current activity; setMute and oMCtDbg then do nothing.
        return activity == null ? null : AppLovinSdk.getInstance(activity.getApplicationContext());
    }

    public void setMute(boolean mute) {
        AppLovinSdk sdk = getApplovinSDKInstance();
        if (sdk != null) {
            sdk.getSettings().setMuted(mute);
        }
    }

    /** Opens the AppLovin mediation debugger (with the other SDKs' debug logs). */
    public void oMCtDbg() {
        AppLovinSdk sdk = getApplovinSDKInstance();
        if (sdk != null) {
            sdk.showMediationDebugger();
        }
    }

    public boolean isGDPRRegion() {
        String country = c_2.getCny();
        // The code is compared in upper case, so "de" matches; an unknown (null) country is not in
        // the region.
        return country != null && GDPR_COUNTRIES.contains(country.toUpperCase());
    }

    // MoPub is not in this build: its networks are only kept.
    public void addMopubAdnetwork(Object networks) {
        // Kept in the field only; no ad is built from it.
        mopubNetworks = networks;
        LogUtil.logWarn("mopub networks ignored: no MoPub in this build");
    }

    public void sLdVT(String type) {
        loadVideoType = type;
    }

    public void showCFSecond() {
        LogUtil.logWarn("showCFSecond: nothing to show");
    }

    public void onAdsPause() {
        paused = true;
        // The flag is set before AdManager pauses, so ccANLa already answers false during the
        // pause.
        AdManager.INSTANCE.onPause();
    }

    public void onAdsResume() {
        paused = false;
        AdManager.INSTANCE.onResume();
    }

    public void onAdsDestroy() {
        AdManager.INSTANCE.destroy();
    }

    /** The back key belongs to a full-screen ad while one plays. */
    public boolean onAdsBackPressed() {
        // Any interstitial or rewarded ad in state 4 takes the back key; the first one found ends
        // the search.
        for (Object ad : AdManager.INSTANCE.interstitialAds) {
            if (4 == ((BaseAd) ad).state) return true;
        }
        for (Object ad : AdManager.INSTANCE.rewardAds) {
            if (4 == ((BaseAd) ad).state) return true;
        }
        return false;
    }

    /** Pre-bids and banner rotation of a format go on while its ads exist and the app is in front. */
    public static boolean ccANLa(int fmt) {
        AdManager manager = AdManager.INSTANCE;
        // fmt 1 reads banners, 2 interstitials, any other value rewarded ads.
        ArrayList ads = 1 == fmt ? manager.bannerAds : 2 == fmt ? manager.interstitialAds : manager.rewardAds;
        // False while paused or while the format has no ads, e.g. before its init or after
        // destroy.
        return !INSTANCE.paused && !ads.isEmpty();
    }

    // ---------------------------------------------------------------- MAX helpers

    /** MAX custom data: the device id, and the given id. */
    public static String gMxCsDai(String id) {
        JsonParams data = new JsonParams();
        // Always carries the device id, so MAX custom data can be matched to the device.
        data.values.put("did", MJSDK.gtTGDID());
        data.values.put("id", id);
        return data.toJson();
    }

    public static String gMxCsDa() {
        JsonParams data = new JsonParams();
        data.values.put("did", MJSDK.gtTGDID());
        return data.toJson();
    }

    /**
     * Load gate of one ad unit: "startload" is refused while the unit's previous load has not
     * answered ("loaded"/"loadfailed"); "init" starts the unit afresh.
     */
    public static boolean nM4CmEaLcSc(String adUnitId, int fmt, String event, double value) {
        // E.g. startload for unit "abc" of format 2 adds "2:abc"; a second startload returns false
        // until any other event for that unit removes it.
        String unit = fmt + ":" + adUnitId;
        synchronized (loadingUnits) {
            if ("startload".equals(event)) {
                if (loadingUnits.contains(unit)) {
                    return false;
                }
                loadingUnits.add(unit);
            } else {
                loadingUnits.remove(unit);
            }
        }
        // Every event other than a refused startload answers true.
        return true;
    }

    static int fmtIndex(int fmt) {
        // Values outside 1..3 count in slot 0, so a bad format never indexes out of range.
        return fmt >= 1 && fmt <= 3 ? fmt : 0;
    }

    public static void aLdRt(int fmt) {
        // All four counter arrays and lastFillHash share the loadRequests lock, so updates of one
        // format never interleave.
        synchronized (loadRequests) {
            loadRequests[fmtIndex(fmt)]++;
        }
    }

    public static void sMMNUKW(int fmt) {
        synchronized (loadRequests) {
            maxLoads[fmtIndex(fmt)]++;
        }
    }

    /** A loader's answer; a fill of the same ad (hash) is counted once. */
    public static void sdLdRse(int fmt, boolean filled, int hash) {
        int i = fmtIndex(fmt);
        synchronized (loadRequests) {
            // Hash 0 is never deduplicated, which is what mFaLdRse passes. E.g. fills with hashes
            // 7, 7, 9 count two answers and two fills; a failed answer in between does not reset
            // the hash, so 7, fail, 7 still drops the second 7.
            if (filled && hash != 0 && hash == lastFillHash[i]) {
                return;
            }
            // Every answer that gets this far counts, whether filled or not.
            loadAnswers[i]++;
            if (filled) {
                loadFills[i]++;
                lastFillHash[i] = hash;
            }
        }
    }

    public static void mFaLdRse(int fmt, boolean filled) {
        sdLdRse(fmt, filled, 0);
    }

    // ---------------------------------------------------------------- ma2 config

    public static JsonParams ma2Section(int fmt) {
        synchronized (pendingMa2) {
            // Sections are keyed by the format number as a string; a missing or non-object section
            // gives an empty JsonParams, so callers need no null check.
            Object section = ma2Data == null ? null : ma2Data.get(String.valueOf(fmt));
            return section instanceof JsonParams ? (JsonParams) section : new JsonParams();
        }
    }

    static String sectionJson(int fmt, String key) {
        Object value = ma2Section(fmt).get(key);
        // A key whose value is not an object gives "".
        return value instanceof JsonParams ? ((JsonParams) value).toJson() : "";
    }

    /** Reads an ma2 config file (in f_2's folder) in place of the current one. */
    public static boolean readMa2(String name) {
        try {
            // The file is read and parsed outside the lock, so a failed read or parse leaves the
            // current config in place.
            String text = new String(Files.readAllBytes(new File(f_2.fiStDdRtDy() + name).toPath()), StandardCharsets.UTF_8);
            JsonParams data = ConfigParser.parse(text);
            synchronized (pendingMa2) {
                ma2Data = data;
            }
            return true;
        } catch (Exception e) {
            LogUtil.logError("ma2 config read failed " + name + " " + e);
            return false;
        }
    }

    public static void rMa2Da(String name) {
        readMa2(name);
    }

    public static String rScdACiIo(int fmt) {
        return sectionJson(fmt, "sc");
    }

    public static String rScdACiIoBE(int fmt) {
        return sectionJson(fmt, "be");
    }

    /**
     * The adapters of a waterfall round, as a JSON array: those of the format whose price "ceil"
     * is above the revenue the fallback reached (all of them when there is no revenue).
     */
    public static String rTtACiIo(String revenue, int fmt) {
        Object list = ma2Section(fmt).get("tt");
        if (!(list instanceof JsonList)) {
            return "";
        }
        double reached = -1;
        try {
            // An empty or unparsable revenue counts as -1, meaning no revenue was reached.
            reached = StringUtils.isEmpty(revenue) ? -1 : Double.parseDouble(revenue);
        } catch (NumberFormatException ignored) {
        }
        JsonList round = new JsonList();
        for (Object item : (JsonList) list) {
            if (!(item instanceof JsonParams)) continue;
            JsonParams adapter = (JsonParams) item;
            // E.g. revenue "0.5" with ceilings 1.0, 0.5 and none keeps the 1.0 adapter and the one
            // without a ceiling; the 0.5 one is dropped, since a ceiling must be strictly above.
            if (reached < 0 || !adapter.containsKey("ceil") || adapter.getDouble("ceil") > reached) {
                round.items.add(adapter);
            }
        }
        return round.toJson();
    }

    public static String rAobClCI(int fmt) {
        String json = sectionJson(fmt, "aob");
        // A missing "aob" gives "{}" rather than "", unlike the sc and be readers.
        return json.isEmpty() ? "{}" : json;
    }

    /** The per-location resource file was updated: read it (unless only its status is told) and report. */
    public static void rAUEEEDa(boolean onlyStatus, String name, int version, int duration) {
        // onlyStatus skips the read and reports read as true.
        boolean read = onlyStatus || readMa2(name);
        health("ad_config_update", "name,version,duration,read", name, version, duration, read);
    }

    public static void rEEEDFd(String error) {
        health("ad_config_failed", "error", error);
    }

    // ---------------------------------------------------------------- revenue

    /** One ad revenue, as json, for the analytics hub and the host app. */
    public void ckSdRi(String json, int mdt) {
        // The same json goes to the analytics event and to the host app callback when one is set.
        e_2.TGAdE("ad_revenue", json);
        if (MJSDK.callbackExt != null) {
            MJSDK.callbackExt.onAdRevenue(json);
        }
    }

    /** The revenue an ad impression event carries: the positive revenue, else 0. */
    public static float iCSAInEt(double revenue) {
        // Zero, negative and NaN revenue all give 0, since only values above 0 pass.
        return revenue > 0 ? (float) revenue : 0f;
    }

    public static boolean iFiAIpSVD() {
        return MJSDK.getIsUseFiA();
    }

    public static boolean iFoAIpSVD() {
        return MJSDK.getIsUseFa();
    }

    public static boolean iTjEtSVD() {
        return e_2.getIsTjIS();
    }

    public static boolean iCSTnEnt() {
        return MJSDK.getIsUseTenjinRoas();
    }

    // ---------------------------------------------------------------- ad health

    /** One ad-health event to the analytics hub: keys (comma separated) and their values. */
    public static void health(String event, String keys, Object... values) {
        JsonParams params = new JsonParams();
        String[] names = keys.split(",");
        // Keys and values pair by position and the shorter list sets the count, so keys "a,b" with
        // one value send only a.
        for (int i = 0; i < names.length && i < values.length; i++) {
            params.values.put(names[i], values[i]);
        }
        e_2.TGAdE(event, params.toJson());
    }

    public static void aHlJFTEe(String event, String slotId, int fmt, String text) {
        // The event name is "ad_health_" followed by the given event.
        health("ad_health_" + event, "slot_id,format,text", slotId, fmt, text);
    }

    public static void aHlLRt(String mediaId, int fmt, String slotId) {
        health("ad_load_request", "media_id,format,slot_id", mediaId, fmt, slotId);
    }

    public static void aHlLSc(String mediaId, int fmt, String adInfo, String slotId, boolean cached, long loadMs,
                              int loadedPosition, String stats, String error, String price) {
        // Each value follows the key order, since health pairs them by position.
        health("ad_load_success", "media_id,format,ad_info,slot_id,cached,load_ms,position,stats,error,price",
                mediaId, fmt, adInfo, slotId, cached, loadMs, loadedPosition, stats, error, price);
    }

    public static void aHlLFl(String mediaId, int fmt, String slotId, String message, long loadMs, String stats,
                              String error, String pending) {
        health("ad_load_failed", "media_id,format,slot_id,message,load_ms,stats,error,pending",
                mediaId, fmt, slotId, message, loadMs, stats, error, pending);
    }

    public static void aHlLSctb(String mediaId, int fmt, String slotId, String pending) {
        health("ad_load_check", "media_id,format,slot_id,pending", mediaId, fmt, slotId, pending);
    }

    public static void aHlLILRt(String mediaId, int fmt, String adapter, int priority, String slotId) {
        health("ad_line_item_request", "media_id,format,adapter,priority,slot_id", mediaId, fmt, adapter, priority, slotId);
    }

    public static void aHlLILSc(String mediaId, int fmt, String adapter, int priority, String slotId, long latencyMs, String price) {
        health("ad_line_item_success", "media_id,format,adapter,priority,slot_id,latency_ms,price",
                mediaId, fmt, adapter, priority, slotId, latencyMs, price);
    }

    public static void aHlLILFl(String mediaId, int fmt, String adapter, int priority, String slotId, String error, long latencyMs) {
        health("ad_line_item_failed", "media_id,format,adapter,priority,slot_id,error,latency_ms",
                mediaId, fmt, adapter, priority, slotId, error, latencyMs);
    }

    public static void aHlMxCl(String mediaId, int fmt, String adUnitId, String ceil) {
        health("ad_max_call", "media_id,format,adunit_id,ceil", mediaId, fmt, adUnitId, ceil);
    }

    public static void aHlMxLSc(String mediaId, int fmt, String adInfo, String slotId, String waterfall, long latencyMs,
                                String adUnitId, String testName) {
        health("ad_max_load_success", "media_id,format,ad_info,slot_id,waterfall,latency_ms,adunit_id,test_name",
                mediaId, fmt, adInfo, slotId, waterfall, latencyMs, adUnitId, testName);
    }

    public static void aHlMxLFl(String mediaId, int fmt, String error, String slotId, String waterfall, long latencyMs) {
        health("ad_max_load_failed", "media_id,format,error,slot_id,waterfall,latency_ms",
                mediaId, fmt, error, slotId, waterfall, latencyMs);
    }

    public static void aHlMxLScTest(int fmt, String adUnitId, String testName) {
        health("ad_max_test", "format,adunit_id,test_name", fmt, adUnitId, testName);
    }

    public static void aHlSwRt(String mediaId, int fmt, String adInfo, int revenueMicros, String slotId, String placement,
                               String creativeId, String reviewCreativeId) {
        health("ad_show_request", "media_id,format,ad_info,revenue_micros,slot_id,placement,creative_id,review_creative_id",
                mediaId, fmt, adInfo, revenueMicros, slotId, placement, creativeId, reviewCreativeId);
    }

    public static void aHlSwSc(String mediaId, int fmt, String adInfo, int revenueMicros, String slotId, String placement,
                               double revenue, String creativeId, String reviewCreativeId, String testName,
                               int loadedPosition, int showMs) {
        health("ad_show_success", "media_id,format,ad_info,revenue_micros,slot_id,placement,revenue,creative_id,"
                        + "review_creative_id,test_name,position,show_ms",
                mediaId, fmt, adInfo, revenueMicros, slotId, placement, revenue, creativeId, reviewCreativeId, testName,
                loadedPosition, showMs);
    }

    public static void aHlSwFl(String mediaId, int fmt, String adInfo, String slotId, String placement, int showMs, String error) {
        health("ad_show_failed", "media_id,format,ad_info,slot_id,placement,show_ms,error",
                mediaId, fmt, adInfo, slotId, placement, showMs, error);
    }

    public static void aHlSwCi(String mediaId, int fmt, String adInfo, int revenueMicros, String slotId, String placement,
                               double revenue, String creativeId, String reviewCreativeId) {
        health("ad_click", "media_id,format,ad_info,revenue_micros,slot_id,placement,revenue,creative_id,review_creative_id",
                mediaId, fmt, adInfo, revenueMicros, slotId, placement, revenue, creativeId, reviewCreativeId);
    }

    public static void aHlSwCl(String mediaId, int fmt, String adInfo, int revenueMicros, String slotId, String placement,
                               double revenue, String creativeId, String reviewCreativeId, int showMs) {
        health("ad_close", "media_id,format,ad_info,revenue_micros,slot_id,placement,revenue,creative_id,review_creative_id,show_ms",
                mediaId, fmt, adInfo, revenueMicros, slotId, placement, revenue, creativeId, reviewCreativeId, showMs);
    }

    /** The game reached an ad placement; with the format's load counts. */
    public static void aHlPtRh(int fmt, String placement, boolean ready) {
        int i = fmtIndex(fmt);
        // The counters are read without the loadRequests lock, as they stand at that moment.
        health("ad_placement_reach", "format,placement,ready,requests,max_loads,answers,fills",
                fmt, placement, ready, loadRequests[i], maxLoads[i], loadAnswers[i], loadFills[i]);
    }

    public static void aHlPtTr(int fmt, String placement, boolean ready) {
        int i = fmtIndex(fmt);
        health("ad_placement_trigger", "format,placement,ready,requests,max_loads,answers,fills",
                fmt, placement, ready, loadRequests[i], maxLoads[i], loadAnswers[i], loadFills[i]);
    }
}
