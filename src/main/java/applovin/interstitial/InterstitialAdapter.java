/*
 * Runs two interstitial ad units from the AppLovin MAX SDK side by side for one placement, so one
 * can be preloaded while the other is shown. loadAd checks the unit IDs, builds or rebuilds the
 * two MaxInterstitialAd objects and starts loading one slot. The shared InterstitialListener then
 * drives a small state machine for each slot: it loads the other slot after a success, schedules
 * backoff retries after a failure, and reloads a slot after its ad is closed or fails to display.
 * show picks the ready slot with the higher reported revenue. All slot state is static, so every
 * adapter instance shares the same two ad objects, states and retry counter.
 */
package applovin.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import adapter.AdCallback;

import org.json.JSONObject;

/**
 * Listener callbacks go only to the instance that last ran loadAd, because adListener keeps a weak
 * reference to that one instance.
 */
public final class InterstitialAdapter extends AdapterBase {
    /**
     * Static, so a new instance reuses, and may destroy, ad objects that an earlier instance
     * created.
     */
    public static MaxInterstitialAd primaryAd = null;
    public static MaxInterstitialAd secondaryAd = null;
    /**
     * Last ad loaded by each slot. show moves it into loadedAd and clears it, so that slot's
     * revenue reads as 0 until it loads again.
     */
    public static MaxAd primaryLoadedAd = null;
    public static MaxAd secondaryLoadedAd = null;
    /**
     * Overwritten by each constructor. Every ad object is built with whatever context this holds
     * at that moment.
     */
    public static WeakReference activityRef = null;
    // 加载状态：0 未加载，1 加载中，2 加载成功，3 加载失败，4 已展示
    public static int primaryState = 0;
    public static int secondaryState = 0;
    /**
     * There is at most one pending timer per slot, because the cancel methods stop and forget the
     * old timer before a new one is stored.
     */
    public static PrimaryRetryTimer primaryRetryTimer = null;
    public static SecondaryRetryTimer secondaryRetryTimer = null;
    /**
     * Backoff delays in milliseconds, indexed by retryCount and capped at the last entry.
     */
    public static final List retryDelaysMs = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    /**
     * Shared by both slots. It is reset to 0 only when a cancel call actually stops a pending
     * timer with the reset flag set.
     */
    public static int retryCount = 0;
    /**
     * Lets only the first load success or failure after each loadAd reach the callback. loadAd
     * clears it and reporting sets it.
     */
    public static boolean reported = false;
    public static final InterstitialListener adListener = new InterstitialListener();
    /**
     * Copied from adapterInfo on each loadAd, so the static recreate methods and retry timers can
     * rebuild an ad whose unit ID has changed.
     */
    public static String primaryUnitId = null;
    public static String secondaryUnitId = null;

    /**
     * Needs no setup of its own and reports success at once.
     */
    @Override
    public final void initAdapter(MA2BaseAdapter.InitCallback initCallback) {
        initCallback.onResult(true);
    }

    /**
     * Reports a ready ad at once, or leaves an in-flight load to report through the listener, or
     * else rebuilds the ad objects as needed and starts loading one slot.
     */
    @Override
    public final void loadAd() {
        reported = false;
        // 设置当前adapter
        adListener.adapterRef = new WeakReference(this);

        // 赋值
        primaryUnitId = adapterInfo.id;
        secondaryUnitId = adapterInfo.id1;

        // 有成功的话直接触发回调
        if (2 == primaryState || 2 == secondaryState) {
            // State 2 alone is not enough: the SDK object must also report ready before anything
            // is reported.
            if (this.isReady()) {
                // 重新选择加载最好的广告并触发加载完成的回调
                reported = true;
                // The higher revenue wins and a tie goes to the primary. With 0.012 against 0.010,
                // the primary loaded ad becomes loadedAd.
                double loadBidPrice = null != primaryLoadedAd ? primaryLoadedAd.getRevenue() : 0;
                double ick = null != secondaryLoadedAd ? secondaryLoadedAd.getRevenue() : 0;
                loadedAd = loadBidPrice >= ick ? primaryLoadedAd : secondaryLoadedAd;
                listener.onLoaded(this);
                return;
            }
        }

        // 正在加载中，等待完成回调
        if (1 == primaryState || 1 == secondaryState) {
            // No callback here. Whichever load finishes first calls onLoaded or onLoadFailed,
            // since reported was just cleared.
            loadedAd = null;
            lastError = null;
            return;
        }

        // 重新创建或者修改广告对象
        if (6 == a_2.getManT()) {
            // Both unit IDs are required. If either is null or empty, the load fails with code
            // -9999 and no ad object is touched.
            if (null == adapterInfo.id || adapterInfo.id.isEmpty() || null == adapterInfo.id1 || adapterInfo.id1.isEmpty()) {
                // 直接调用错误回调
                JSONObject errJo = new JSONObject();
                try {
                    errJo.put("code", -9999);
                    errJo.put("msg", "id is null");
                } catch (Exception e) {
                }
                listener.onLoadFailed(this, errJo.toString());
                return;
            }

            // 屏蔽b2b
            AppLovinSdk appLovinSdk = a_2.getInstance().getApplovinSDKInstance();
            if (appLovinSdk != null) {
                // Both unit IDs are passed as one comma-joined value, such as "A,B".
                appLovinSdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", adapterInfo.id + "," + adapterInfo.id1);
            }

            // A slot is rebuilt when it has no object, when its unit ID changed, or when
            // adapterInfo.ickw is positive.
            if (null == primaryAd || !adapterInfo.id.contentEquals(primaryAd.getAdUnitId()) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                if (1 != primaryState) {
                    if (null != primaryAd) {
                        // Listeners are detached before destroy, so the old object cannot raise
                        // callbacks into the shared listener.
                        primaryAd.setListener(null);
                        primaryAd.setRevenueListener(null);
                        primaryAd.destroy();
                    }
                    primaryAd = new MaxInterstitialAd(adapterInfo.id, (Context) activityRef.get());
                    // Turns off the SDK's own retries, so retries of these slots come only from
                    // the retry timers.
                    primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                    primaryAd.setExtraParameter("disable_auto_retries", "true");
                }
            }

            if (null == secondaryAd || !adapterInfo.id1.contentEquals(secondaryAd.getAdUnitId()) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                if (1 != secondaryState) {
                    if (null != secondaryAd) {
                        secondaryAd.setListener(null);
                        secondaryAd.setRevenueListener(null);
                        secondaryAd.destroy();
                    }
                    secondaryAd = new MaxInterstitialAd(adapterInfo.id1, (Context) activityRef.get());
                    secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                    secondaryAd.setExtraParameter("disable_auto_retries", "true");
                }
            }

            // The same ceil value is set on both slots after any rebuild, so new objects get it
            // too.
            if (null != adapterInfo.ceil) {
                primaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);
                secondaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);

                // 埋点
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.schedule(() -> {
                        String s = super.adapterUUID;
                        a_2.aHlMxCl(s, 2, adapterInfo.id, adapterInfo.ceil);
                    }, 0);
                }
            }

        } else {
            // Same ID check as in the branch above.
            if (null == adapterInfo.id || adapterInfo.id.isEmpty() || null == adapterInfo.id1 || adapterInfo.id1.isEmpty()) {
                // 直接调用错误回调
                JSONObject errJo = new JSONObject();
                try {
                    errJo.put("code", -9999);
                    errJo.put("msg", "id is null");
                } catch (Exception e) {
                }
                listener.onLoadFailed(this, errJo.toString());
                return;
            }

            // 需要重新创建广告对象
            if (null == primaryAd) {
                primaryAd = new MaxInterstitialAd(adapterInfo.id, (Context) activityRef.get());
                secondaryAd = new MaxInterstitialAd(adapterInfo.id1, (Context) activityRef.get());
            } else {
                if (!adapterInfo.id.contentEquals(primaryAd.getAdUnitId()) || !adapterInfo.id1.contentEquals(secondaryAd.getAdUnitId())
                        || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                    if (null != primaryAd) {
                        primaryAd.setListener(null);
                        primaryAd.setRevenueListener(null);
                        primaryAd.destroy();
                    }
                    primaryAd = new MaxInterstitialAd(adapterInfo.id, (Context) activityRef.get());
                    if (null != secondaryAd) {
                        secondaryAd.setListener(null);
                        secondaryAd.setRevenueListener(null);
                        secondaryAd.destroy();
                    }
                    secondaryAd = new MaxInterstitialAd(adapterInfo.id1, (Context) activityRef.get());
                }
            }
        }

        // 修改部分状态参数
        loadedAd = null;
        lastError = null;
        // The stored response goes to both slots and is then dropped, so it applies to this load
        // only.
        if (null != amazonResponse) {
            primaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
            secondaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        }
        amazonResponse = null;

        // 优先加载，然后再加载备用
        if (0 == primaryState) {
            cancelPrimaryRetry(true);
            cancelSecondaryRetry(true);
            secondaryState = 0;
            primaryState = 1;
            primaryAd.setListener(adListener);
            primaryAd.setRevenueListener(adListener);
            primaryAd.loadAd();
        } else {
            cancelPrimaryRetry(true);
            cancelSecondaryRetry(true);
            if (0 == secondaryState) {
                primaryState = 0;
                secondaryState = 1;
                secondaryAd.setListener(adListener);
                secondaryAd.setRevenueListener(adListener);
                secondaryAd.loadAd();
            } else {
                secondaryState = 0;
                primaryState = 1;
                primaryAd.setListener(adListener);
                primaryAd.setRevenueListener(adListener);
                primaryAd.loadAd();
            }
        }
    }

    /**
     * Prefers the unit ID of the chosen or shown ad, and falls back to the base value.
     */
    @Override
    public final String getID() {
        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            return maxAd.getAdUnitId();
        }
        return super.getID();
    }

    /**
     * True when either object reports ready, whatever the stored states say.
     */
    @Override
    public final boolean isReady() {
        return null != primaryAd && primaryAd.isReady() || null != secondaryAd && secondaryAd.isReady();
    }

    /**
     * Shows the ready slot with the higher revenue, or reports a show failure when neither is
     * ready.
     */
    @Override
    public final void show() {
        boolean isReadied = false;
        // Revenue counts only for a slot whose object is ready. A ready slot with no stored loaded
        // ad counts as 0.
        double loadBidPrice = 0;
        if (null != primaryAd && primaryAd.isReady()) {
            isReadied = true;
            loadBidPrice = null != primaryLoadedAd ? primaryLoadedAd.getRevenue() : 0;
        }
        double ick = 0;
        if (null != secondaryAd && secondaryAd.isReady()) {
            isReadied = true;
            ick = null != secondaryLoadedAd ? secondaryLoadedAd.getRevenue() : 0;
        }
        // Copies for the lambdas below, which need effectively final values.
        double primaryPrice = loadBidPrice;
        double secondaryPrice = ick;

        // 展示
        if (isReadied) {
            // The primary is shown when the secondary is not ready, or when both are ready and the
            // primary is worth at least as much. With 0.02 against 0.03, the secondary is shown.
            if (!(secondaryAd != null && secondaryAd.isReady()) || (primaryAd != null && primaryAd.isReady() && loadBidPrice >= ick)) {
                // In state 4 the other slot's load callbacks do not treat this slot as idle.
                // onAdHidden or onAdDisplayFailed returns it to 0.
                primaryState = 4;
                loadedAd = primaryLoadedAd;
                primaryLoadedAd = null;
                // The ad's creative ID, when present, is appended after a comma, as in
                // "uuid,creative". The result goes through a_2.gMxCsDai as the show's custom data,
                // with an empty placement.
                String adUUID = null != loadedAd && null != loadedAd.getCreativeId() ? adapterUUID + "," + loadedAd.getCreativeId() : adapterUUID;
                primaryAd.showAd("", a_2.gMxCsDai(adUUID));

                // 埋点
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.schedule(() -> {
                        String s = primaryAd.getAdUnitId();
                        String sb = primaryPrice + "_" + secondaryPrice;
                        a_2.aHlJFTEe("showpq", s, 2, sb);
                    }, 0);
                }
            } else {
                // Same steps as the primary branch, applied to the secondary slot.
                secondaryState = 4;
                loadedAd = secondaryLoadedAd;
                secondaryLoadedAd = null;
                String adUUID = null != loadedAd && null != loadedAd.getCreativeId() ? adapterUUID + "," + loadedAd.getCreativeId() : adapterUUID;
                secondaryAd.showAd("", a_2.gMxCsDai(adUUID));

                // 埋点
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.schedule(() -> {
                        String s = secondaryAd.getAdUnitId();
                        String sb = primaryPrice + "_" + secondaryPrice;
                        a_2.aHlJFTEe("showpq", s, 2, sb);
                    }, 0);
                }
            }
        } else {
            // Neither object is ready, so nothing is shown and neither state changes.
            listener.onShowFailed(this, "interstitialAd null");
        }
    }

    /**
     * Stores the activity statically, replacing the one held for earlier instances.
     */
    public InterstitialAdapter(Activity activity, MA2BaseAdapter.MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(activity, adapterInfo, listener);
        activityRef = new WeakReference(activity);
    }

    /**
     * Stops a pending primary retry. The counter is reset only when a timer existed and the flag
     * is true; passing false keeps the backoff growing.
     */
    public static void cancelPrimaryRetry(boolean isResetRetryCount) {
        if (null != primaryRetryTimer) {
            primaryRetryTimer.cancel();
            primaryRetryTimer = null;
            if (isResetRetryCount) {
                retryCount = 0;
            }
        }
    }

    /**
     * Same as cancelPrimaryRetry, for the secondary timer.
     */
    public static void cancelSecondaryRetry(boolean isResetRetryCount) {
        if (null != secondaryRetryTimer) {
            secondaryRetryTimer.cancel();
            secondaryRetryTimer = null;
            if (isResetRetryCount) {
                retryCount = 0;
            }
        }
    }

    /**
     * Rebuilds the primary object only when primaryUnitId no longer matches it. Otherwise the
     * existing object is reused for the reload, and a null object is left as it is.
     */
    public static void recreatePrimaryAd() {
        if (null != primaryAd && null != primaryUnitId && !primaryUnitId.contentEquals(primaryAd.getAdUnitId())) {
            primaryAd.setListener(null);
            primaryAd.setRevenueListener(null);
            primaryAd.destroy();
            primaryAd = new MaxInterstitialAd(primaryUnitId, (Context) activityRef.get());
            primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
            primaryAd.setExtraParameter("disable_auto_retries", "true");
        }
    }

    /**
     * Secondary counterpart of recreatePrimaryAd.
     */
    public static void recreateSecondaryAd() {
        if (null != secondaryAd && null != secondaryUnitId && !secondaryUnitId.contentEquals(secondaryAd.getAdUnitId())) {
            secondaryAd.setListener(null);
            secondaryAd.setRevenueListener(null);
            secondaryAd.destroy();
            secondaryAd = new MaxInterstitialAd(secondaryUnitId, (Context) activityRef.get());
            secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
            secondaryAd.setExtraParameter("disable_auto_retries", "true");
        }
    }

    /**
     * One-shot delay: onTick does nothing, and onFinish marks the slot loading, rebuilds it if its
     * unit ID changed, then starts the load.
     */
    public static final class PrimaryRetryTimer extends CountDownTimer {
        @Override
        public void onFinish() {
            primaryState = 1;
            recreatePrimaryAd();
            primaryAd.setListener(adListener);
            primaryAd.setRevenueListener(adListener);
            primaryAd.loadAd();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        public PrimaryRetryTimer(long duration) {
            super(duration, 1000L);
        }
    }

    /**
     * Secondary counterpart of PrimaryRetryTimer.
     */
    public static final class SecondaryRetryTimer extends CountDownTimer {
        @Override
        public void onFinish() {
            secondaryState = 1;
            recreateSecondaryAd();
            secondaryAd.setListener(adListener);
            secondaryAd.setRevenueListener(adListener);
            secondaryAd.loadAd();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        public SecondaryRetryTimer(long duration) {
            super(duration, 1000L);
        }
    }

    /**
     * One listener is shared by both ad objects and tells slots apart by unit ID. When both IDs
     * are equal, every event is handled as the primary's.
     */
    public static final class InterstitialListener implements MaxAdListener, MaxAdRevenueListener {
        /**
         * Set by loadAd. Callbacks to the adapter are skipped once it has been collected.
         */
        public WeakReference adapterRef = null;

        @Override
        public final void onAdClicked(MaxAd ad) {
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).listener.onAdClicked((MA2BaseAdapter)adapterRef.get());
            }
        }

        /**
         * Records the error, frees the shown slot and reports the show failure with the SDK and
         * network error details.
         */
        @Override
        public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).lastError = error;
            }
            if (primaryAd.getAdUnitId().contentEquals(ad.getAdUnitId())) {
                if (4 == primaryState) {
                    primaryState = 0;
                }
                // 只允许一个加载
                if (0 == primaryState && 2 == secondaryState) {
                    cancelPrimaryRetry(true);
                    primaryState = 1;
                    recreatePrimaryAd();
                    primaryAd.setListener(adListener);
                    primaryAd.setRevenueListener(adListener);
                    primaryAd.loadAd();
                }
            } else {
                if (4 == secondaryState) {
                    secondaryState = 0;
                }
                // 只允许一个加载
                if (0 == secondaryState && 2 == primaryState) {
                    cancelSecondaryRetry(true);
                    secondaryState = 1;
                    recreateSecondaryAd();
                    secondaryAd.setListener(adListener);
                    secondaryAd.setRevenueListener(adListener);
                    secondaryAd.loadAd();
                }
            }
            // Filled even when no adapter is alive to receive it; put failures are ignored.
            JSONObject errJo = new JSONObject();
            try {
                errJo.put("code", error.getCode());
                errJo.put("msg", error.getMessage());
                errJo.put("networkcode", error.getMediatedNetworkErrorCode());
                errJo.put("networkmsg", error.getMediatedNetworkErrorMessage());
            } catch (Exception e) {}
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).listener.onShowFailed((MA2BaseAdapter)adapterRef.get(), errJo.toString());
            }
        }

        @Override
        public final void onAdDisplayed(MaxAd ad) {
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).listener.onAdShown((MA2BaseAdapter)adapterRef.get());
            }
        }

        /**
         * Frees the closed slot and, if the other slot is loaded, reloads the closed one after a 1
         * second delay, then reports the close.
         */
        @Override
        public final void onAdHidden(MaxAd ad) {
            if (primaryAd.getAdUnitId().contentEquals(ad.getAdUnitId())) {
                if (4 == primaryState) {
                    primaryState = 0;
                }
                // 只允许一个加载
                if (0 == primaryState && 2 == secondaryState) {
                    cancelPrimaryRetry(true);
                    // The state is set to 1 before the delayed load, so a loadAd arriving in the
                    // meantime treats the slot as loading.
                    primaryState = 1;
                    recreatePrimaryAd();
                    primaryAd.setListener(adListener);
                    primaryAd.setRevenueListener(adListener);
                    // 延迟1秒再加载
                    TaskScheduler.INSTANCE.schedule(() -> primaryAd.loadAd(), 1000L);

                    // 埋点
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.schedule(() -> a_2.aHlJFTEe("closepq", primaryAd.getAdUnitId(), 2, ""), 0);
                    }
                }
            } else {
                if (4 == secondaryState) {
                    secondaryState = 0;
                }
                // 只允许一个加载
                if (0 == secondaryState && 2 == primaryState) {
                    cancelSecondaryRetry(true);
                    secondaryState = 1;
                    recreateSecondaryAd();
                    secondaryAd.setListener(adListener);
                    secondaryAd.setRevenueListener(adListener);
                    // 延迟1秒再加载
                    TaskScheduler.INSTANCE.schedule(() -> secondaryAd.loadAd(), 1000L);

                    // 埋点
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.schedule(() -> a_2.aHlJFTEe("closepq", secondaryAd.getAdUnitId(), 2, ""), 0);
                    }
                }
            }
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).listener.onAdClosed((MA2BaseAdapter)adapterRef.get());
            }
        }

        /**
         * Marks the failed slot as 3 and schedules a retry only while the other slot has a loaded
         * or shown ad.
         */
        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError error) {
            if (primaryAd.getAdUnitId().contentEquals(adUnitId)) {
                primaryState = 3;
                // 另一个已加载成功或已展示时，这里进行重试
                if (2 == secondaryState || 4 == secondaryState) {
                    // Passing false keeps retryCount, so the delay grows: counts of 0, 3 and 9
                    // give 100, 8000 and 64000 ms.
                    cancelPrimaryRetry(false);
                    int d = retryCount;
                    if (d >= retryDelaysMs.size()) {
                        d = retryDelaysMs.size() - 1;
                    }
                    primaryRetryTimer = new PrimaryRetryTimer((Integer)retryDelaysMs.get(d));
                    primaryRetryTimer.start();
                    retryCount++;
                }
            } else {
                secondaryState = 3;
                // 另一个已加载成功或已展示时，这里进行重试
                if (2 == primaryState || 4 == primaryState) {
                    cancelSecondaryRetry(false);
                    int d = retryCount;
                    if (d >= retryDelaysMs.size()) {
                        d = retryDelaysMs.size() - 1;
                    }
                    secondaryRetryTimer = new SecondaryRetryTimer((Integer)retryDelaysMs.get(d));
                    secondaryRetryTimer.start();
                    retryCount++;
                }
            }
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).lastError = error;
            }
            JSONObject errJo = new JSONObject();
            try {
                errJo.put("code", error.getCode());
                errJo.put("msg", error.getMessage());
            } catch (Exception e) {}
            // Only the first result after loadAd is reported, so a failure that follows a success
            // is not.
            if (!reported && null != adapterRef.get()) {
                reported = true;
                ((InterstitialAdapter)adapterRef.get()).listener.onLoadFailed((MA2BaseAdapter)adapterRef.get(), errJo.toString());
            }
        }

        /**
         * Records the slot's ad, starts the other slot if it is idle or failed, and reports the
         * first result of this load.
         */
        @Override
        public final void onAdLoaded(MaxAd ad) {
            if (primaryAd.getAdUnitId().contentEquals(ad.getAdUnitId())) {
                primaryLoadedAd = ad;
                primaryState = 2;

                // 另一个未加载或加载失败时，开始加载另一个
                if (0 == secondaryState || 3 == secondaryState) {
                    // Any pending retry of the other slot is replaced by this immediate load.
                    cancelSecondaryRetry(true);
                    secondaryState = 1;
                    recreateSecondaryAd();
                    secondaryAd.setListener(adListener);
                    secondaryAd.setRevenueListener(adListener);
                    secondaryAd.loadAd();

                    // 埋点
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.schedule(() -> a_2.aHlJFTEe("loadedpq", secondaryAd.getAdUnitId(), 2, ""), 0);
                    }
                }
            } else {
                secondaryLoadedAd = ad;
                secondaryState = 2;

                // 另一个未加载或加载失败时，开始加载另一个
                if (0 == primaryState || 3 == primaryState) {
                    cancelPrimaryRetry(true);
                    primaryState = 1;
                    recreatePrimaryAd();
                    primaryAd.setListener(adListener);
                    primaryAd.setRevenueListener(adListener);
                    primaryAd.loadAd();

                    // 埋点
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.schedule(() -> a_2.aHlJFTEe("loadedpq", primaryAd.getAdUnitId(), 2, ""), 0);
                    }
                }
            }
            // 尚未选中广告时记录本次加载的广告
            if (null != adapterRef.get() && null == ((InterstitialAdapter)adapterRef.get()).loadedAd) {
                ((InterstitialAdapter)adapterRef.get()).loadedAd = ad;
            }

            if (!reported && null != adapterRef.get()) {
                reported = true;
                ((InterstitialAdapter)adapterRef.get()).listener.onLoaded((MA2BaseAdapter)adapterRef.get());
            }
        }

        /**
         * Forwards each paid-revenue event without reading the ad.
         */
        @Override
        public final void onAdRevenuePaid(MaxAd ad) {
            if (null != adapterRef.get()) {
                ((InterstitialAdapter)adapterRef.get()).listener.onRevenuePaid((MA2BaseAdapter)adapterRef.get());
            }
        }
    }
}
