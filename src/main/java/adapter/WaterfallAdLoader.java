/*
 * Loads one ad slot as a chain: first the bid adapter in initAdapter, then one fallback
 * AdapterBase, then adapters built by reflection from a config list. loadNext reads getTestStatus,
 * updates state and listeners, and starts a round with a fresh mediaId; restartLoading runs
 * reset(true) and starts the bid adapter. bidCallbacks and onAdapterSuccess or onAdapterFailed
 * pass the bid result to the fallback, and a fallback failure goes through onLoadFailed to
 * loadWithConfig and parseConfig. Each load has a CountDownTimer in activeTimers that a load
 * callback cancels or that otherwise reports a timeout. setLoadEnd(true) makes only an adapter's
 * first outcome count.
 */
package adapter;

import json.JsonParams;
import json.JsonList;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.e_2;
import com.facebook.analytics.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.WeakHashMap;

import mediation.AdInfo;
import mediation.AdResultListener;

import ad.manager.AdError2;
import ad.manager.BaseAdInstance;
import ad.manager.AdListener2;

import app.amazon.AmazonBaseAdapter;
import applovin.interstitial.AdapterBase;

import sql.render.ConfigParser;

public abstract class WaterfallAdLoader extends BaseAdInstance implements AdInfo {

    /**
     * loadNext logs 1 as banner, 2 as inter and 3 as rv; scheduleRevenueCallback and
     * logShowSuccess branch on the same values.
     */
    public int adFormat;

    /**
     * Config adapters first set to status 1 in the current round, added under adaptersLock;
     * destroyLoadingAdapters empties the list and posts onDestroy for each.
     */
    public final ArrayList<MA2BaseAdapter> loadingAdapters = new ArrayList<>();

    public final Object adaptersLock = new Object();

    public final ArrayList<MA2BaseAdapter> queuedAdapters = new ArrayList<>();

    public final Object queueLock = new Object();

    /**
     * Keyed by adapter with its running timeout timer as value, so a later put for the same
     * adapter replaces the entry; load callbacks cancel and remove it, and a timer's onFinish
     * removes it after reporting.
     */
    public final WeakHashMap activeTimers = new WeakHashMap();

    /**
     * Counts consecutive loadNext calls that saw test status 4; every other test status resets it
     * to 0.
     */
    public int pollCount = 0;
    /**
     * While this is null, the network name and id getters return "unknown" and getPriorityValue
     * returns 0; close handlers destroy it and set it back to null.
     */
    public MA2BaseAdapter activeAdapter;
    public AdResultListener listener2;

    /**
     * When this is null, retryLoadAdapter calls onLoadFailed(null, ...), which goes straight to
     * the config list with an empty string.
     */
    public AdapterBase fallbackAdapter;

    /**
     * Loaded position of the last fallback that failed, -1 after reset; trackShowAdapter reports
     * it.
     */
    public int lastPriority = -1;

    /**
     * reset sets this to null before onResetState runs; trackAdapterLoadLatency reads its price.
     */
    public AmazonBaseAdapter initAdapter;

    /**
     * Zero means unset, and trackShowAdapter then reports -1 as the elapsed time.
     */
    public long startTimeMillis = 0;

    /**
     * Outcome log of the bid adapter with entries of the form "<network>_success" or
     * "<network>_<reason>"; reset clears it and reportConfigError sends it as JSON.
     */
    public final JsonList failureLog = new JsonList();

    public String logTag;
    public String placementId;

    /**
     * Reason given by the last fallback failure; reset sets it to "".
     */
    public String loadErrorMessage;

    public final Object revenueLock = new Object();

    /**
     * Guarded by revenueLock and cleared on every reset.
     */
    public final JsonList pendingRevenues = new JsonList();

    /**
     * Set by a status-6 result or a config error; while it is true, parseConfig does not report a
     * repeated config error, until reset or a test status of 1 in loadNext clears it.
     */
    public boolean hasFatalError = false;
    /**
     * Config "rl"; without it (Integer.MAX_VALUE) retryAttempts, a short, never reaches it, so
     * loadNext always takes the restartLoading path.
     */
    public int maxRetries = Integer.MAX_VALUE;
    /**
     * loadNext compares this with maxRetries to choose between a config-only reload and a full
     * restart through the bid adapter.
     */
    public short retryAttempts = 0;
    public short loadAttempts = 0;
    /**
     * Round number stamped on each adapter through setLoadIndex; reset increments it.
     */
    public short loadIndex = 0;
    public short showAttempts = 0;
    /**
     * Banner revenue stage: 0 before any callback, 1 after the first, 2 once the show has been
     * reported; reset sets it back to 0.
     */
    public short revenueStage = 0;

    // Callbacks for bidding adapters: they only track status and hand the result to the fallback adapter.
    public final AdCallback bidCallbacks = new AdCallback() {

        @Override
        public final void onShowFailed(MA2BaseAdapter maAdapter, String errorMsg) {
            // Bid adapter events only update status: 0 after a failed show or a close, 4 when
            // shown, 5 when expired. No listener is notified.
            maAdapter.status = 0;
        }

        @Override
        public final void onAdClosed(MA2BaseAdapter maAdapter) {
            maAdapter.status = 0;
        }

        @Override
        public final void onRewarded() {
        }

        // A bid adapter's load success hands off to the fallback adapter.
        @Override
        public final void onLoaded(MA2BaseAdapter maAdapter) {
            onAdapterSuccess(maAdapter);
            CountDownTimer timer = (CountDownTimer) activeTimers.get(maAdapter);
            // If the timer still fired, onAdapterFailed would find loadEnd already set by
            // onAdapterSuccess and do nothing; cancelling stops it earlier.
            if (timer != null) {
                timer.cancel();
                activeTimers.remove(maAdapter);
            }
        }

        @Override
        public final void onAdClicked(MA2BaseAdapter maAdapter) {
        }

        @Override
        public final void onAdShown(MA2BaseAdapter maAdapter) {
            maAdapter.status = 4;
        }

        @Override
        public final void onRevenuePaid(MA2BaseAdapter maAdapter) {
        }

        @Override
        public final void onExpired(MA2BaseAdapter maAdapter) {
            maAdapter.status = 5;
        }

        @Override
        public final void onLoadFailed(MA2BaseAdapter maAdapter, String errorMsg) {
            // onAdapterFailed starts the fallback adapter with no bid response.
            onAdapterFailed(maAdapter, errorMsg);
            CountDownTimer timer = (CountDownTimer) activeTimers.get(maAdapter);
            if (timer != null) {
                timer.cancel();
                activeTimers.remove(maAdapter);
            }
        }
    };

    /**
     * Callbacks for the fallback adapter. onLoaded, onLoadFailed and both tracking helpers cast to
     * AdapterBase, so these callbacks need AdapterBase adapters.
     */
    public final AdCallback adapterCallbacks = new AdCallback() {

        @Override
        public final void onShowFailed(MA2BaseAdapter maAdapter, String errorMsg) {
            maAdapter.status = 0;
            onAdapterError(maAdapter, errorMsg);
            AdError2 error = new AdError2(101, errorMsg);
            notifyShowFailed(error);
        }

        @Override
        public final void onAdClosed(MA2BaseAdapter maAdapter) {
            onAdapterDestroyed(maAdapter);
            maAdapter.status = 0;
            // This destroys the loader's activeAdapter, not necessarily the adapter that closed,
            // and clears it before notifyReset.
            if (activeAdapter != null) {
                activeAdapter.onDestroy();
            }
            activeAdapter = null;
            notifyReset();
        }

        @Override
        public final void onRewarded() {
            notifyPlaying();
        }

        @Override
        public final void onLoaded(MA2BaseAdapter maAdapter) {
            if (MJSDK.getIsUseAdHealth()) {
                // Both tracking calls are posted through postToWorkerThread, while
                // onAdapterDisplayed and the timer cancel run inline in this callback.
                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackWaterfallSuccess(maAdapter), 0);
            }
            TaskScheduler.INSTANCE.postToWorkerThread(() -> trackTestWaterfall(maAdapter), 0);
            onAdapterDisplayed((AdapterBase) maAdapter);
            CountDownTimer timer = (CountDownTimer) activeTimers.get(maAdapter);
            if (timer != null) {
                timer.cancel();
                activeTimers.remove(maAdapter);
            }
        }

        public final void trackTestWaterfall(MA2BaseAdapter maAdapter) {
            AdapterBase adapterBase = (AdapterBase) maAdapter;
            String adUnitId = null;
            String testName = null;
            // Both values stay null when the adapter has no loaded ad, and testName also stays
            // null when that ad has no waterfall.
            if (adapterBase.loadedAd != null) {
                adUnitId = adapterBase.loadedAd.getAdUnitId();
            }
            if (adapterBase.loadedAd != null && adapterBase.loadedAd.getWaterfall() != null) {
                testName = adapterBase.loadedAd.getWaterfall().getTestName();
            }
            a_2.aHlMxLScTest(adFormat, adUnitId, testName);
        }

        public final void trackWaterfallSuccess(MA2BaseAdapter maAdapter) {
            String mediaId = WaterfallAdLoader.this.mediaId;
            int adFormat = WaterfallAdLoader.this.adFormat;
            String adt = maAdapter.getADT();
            String slotId = WaterfallAdLoader.this.slotId;
            AdapterBase adapterBase = (AdapterBase) maAdapter;
            long latencyMillis = 0;
            // Waterfall info comes from the loaded ad, else from the last load error, else null;
            // latency stays 0 when neither exists.
            MaxAdWaterfallInfo waterfall = adapterBase.loadedAd != null ? adapterBase.loadedAd.getWaterfall() : adapterBase.lastError != null ? adapterBase.lastError.getWaterfall() : null;
            String waterfallName = AdapterBase.buildWaterfallJson(waterfall);
            MaxAdWaterfallInfo latencyWaterfall = adapterBase.loadedAd != null ? adapterBase.loadedAd.getWaterfall() : adapterBase.lastError != null ? adapterBase.lastError.getWaterfall() : null;
            if (latencyWaterfall != null) latencyMillis = latencyWaterfall.getLatencyMillis();
            String adUnitId = adapterBase.loadedAd != null ? adapterBase.loadedAd.getAdUnitId() : null;
            String testName = adapterBase.loadedAd != null && adapterBase.loadedAd.getWaterfall() != null ? adapterBase.loadedAd.getWaterfall().getTestName() : null;
            a_2.aHlMxLSc(mediaId, adFormat, adt, slotId, waterfallName, latencyMillis, adUnitId, testName);
        }

        @Override
        public final void onAdClicked(MA2BaseAdapter maAdapter) {
            onAdapterClicked(maAdapter);
            notifyAdClicked();
        }

        @Override
        public final void onAdShown(MA2BaseAdapter maAdapter) {
            maAdapter.status = 4;
            onBeforeLoad();
            notifyShown();
        }

        @Override
        public final void onRevenuePaid(MA2BaseAdapter maAdapter) {
            scheduleRevenueCallback(maAdapter);
        }

        @Override
        public final void onExpired(MA2BaseAdapter maAdapter) {
            maAdapter.status = 5;
            notifyCompleted();
        }

        @Override
        public final void onLoadFailed(MA2BaseAdapter maAdapter, String errorMsg) {
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackWaterfallFailure(maAdapter), 0);
            }
            // The loader's own onLoadFailed marks the fallback finished and moves the chain on to
            // the config list.
            WaterfallAdLoader.this.onLoadFailed((AdapterBase) maAdapter, errorMsg);
            CountDownTimer timer = (CountDownTimer) activeTimers.get(maAdapter);
            if (timer != null) {
                timer.cancel();
                activeTimers.remove(maAdapter);
            }
        }

        public final void trackWaterfallFailure(MA2BaseAdapter maAdapter) {
            String mediaId = WaterfallAdLoader.this.mediaId;
            int adFormat = WaterfallAdLoader.this.adFormat;
            String adt = maAdapter.getADT();
            String key = WaterfallAdLoader.this.slotId;
            AdapterBase adapterBase = (AdapterBase) maAdapter;
            MaxAdWaterfallInfo waterfall = adapterBase.loadedAd != null ? adapterBase.loadedAd.getWaterfall() : adapterBase.lastError != null ? adapterBase.lastError.getWaterfall() : null;
            String waterfallName = AdapterBase.buildWaterfallJson(waterfall);
            MaxAdWaterfallInfo waterfall2 = adapterBase.loadedAd != null ? adapterBase.loadedAd.getWaterfall() : adapterBase.lastError != null ? adapterBase.lastError.getWaterfall() : null;
            // Latency falls back to 0 when neither a loaded ad nor a last error supplies a
            // waterfall.
            a_2.aHlMxLFl(mediaId, adFormat, adt, key, waterfallName, waterfall2 != null ? waterfall2.getLatencyMillis() : 0L);
        }
    };

    public WaterfallAdLoader(String slotId, Activity activity) {
        super(slotId, activity);
    }

    /**
     * The list is cleared under the lock without waiting for the onDestroy calls posted for its
     * adapters.
     */
    public void destroyLoadingAdapters() {
        synchronized (adaptersLock) {
            Iterator it = loadingAdapters.iterator();
            while (it.hasNext()) {
                MA2BaseAdapter adapter = (MA2BaseAdapter) it.next();
                TaskScheduler.INSTANCE.postToWorkerThread(() -> adapter.onDestroy(), 0);
            }
            loadingAdapters.clear();
        }
    }


    public abstract void onResetState();

    /**
     * parseConfig calls this after 1000 ms with a non-empty block list, passing true if some entry
     * passed it; retryLoad passes false.
     */
    public abstract void onAdapterListLoaded(boolean loaded);

    public abstract void onAdapterDisplayed(AdapterBase adapter);

    /**
     * loadNext reads this to choose between loading, reporting loaded or shown, and failing.
     */
    public abstract int getTestStatus();

    /**
     * A non-null result stops loadNext and goes to the listener's onAdLoadFailed.
     */
    public abstract AdError2 getLoadError();

    /**
     * Subclass hook for a config adapter's load success, reached through AdapterEventForwarder.
     */
    public abstract void onAdapterLoadSuccess(MA2BaseAdapter adapter);

    /**
     * parseConfig skips these class names, but only when MJSDK.getIsUseKpTtd() is true.
     */
    public abstract ArrayList getBlockedClasses();



    /**
     * Example: for a banner with a revenue callback, the first call moves the stage from 0 to 1
     * with no show, the second moves it from 1 to 2 and shows with a 200 ms recheck delay, and
     * later calls show nothing until reset. Every other case shows on each call with a 1000 ms
     * delay.
     */
    public final void scheduleRevenueCallback(MA2BaseAdapter adapter) {
        boolean shouldShow;
        int delay;
        // Banners with a revenue callback report the show only on the second callback.
        if (1 == adFormat && adapter.hasRevenueCallback()) {
            shouldShow = false;
            delay = 200;
            if (revenueStage == 0) {
                revenueStage = 1;
            } else if (1 == revenueStage) {
                revenueStage = 2;
                shouldShow = true;
            }
        } else {
            shouldShow = true;
            delay = 1000;
        }
        if (shouldShow) {
            showWithDelay(adapter, (short) 0, (short) delay);
        }
    }

    /**
     * A non-null getLoadError result skips the round. For test status, 1 sets state 1 without
     * loading; 2 reports loaded if isReady and otherwise loads; 4 may keep reporting shown; 0, 3
     * and 5 set state 1 and load; 6 fails with "status unknown error"; any other value loads
     * without touching state.
     */
    public final void loadNext() {
        AdError2 error = getLoadError();
        if (error == null) {
            int testStatus = getTestStatus();
            boolean skipRestart = false;
            switch (testStatus) {
                case 1:
                    pollCount = 0;
                    state = 1;
                    hasFatalError = false;
                    return;
                case 2:
                    pollCount = 0;
                    if (isReady()) {
                        state = 2;
                        notifyLoaded();
                        return;
                    }
                    state = 1;
                    break;
                case 4:
                    pollCount++;
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null) {
                        Application application = activity.getApplication();
                        if (application instanceof WfApp) {
                            if (((WfApp) application).isGameActivityTop()) {
                                state = 1;
                                skipRestart = true;
                            }
                            // pollCount equals 5 only on the fifth consecutive status-4 call, so
                            // this report is sent once per streak and only when ad health is on.
                            if (5 == pollCount && MJSDK.getIsUseAdHealth()) {
                                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackNoClickActivity(application), 0);
                            }
                        }
                    }
                    // With no activity, an application that is not a WfApp, or another activity on
                    // top, the loader stays in state 4 and notifies shown again instead of
                    // loading.
                    if (!skipRestart) {
                        state = 4;
                        notifyShown();
                        return;
                    }
                    break;
                case 0:
                case 3:
                case 5:
                    pollCount = 0;
                    state = 1;
                    break;
                case 6:
                    pollCount = 0;
                    hasFatalError = true;
                    handleLoadError(new AdError2(101, "status unknown error"));
                    return;
                default:
                    pollCount = 0;
                    break;
            }
            // Each round gets a fresh mediaId; adapters stamp it through setAdapterUUID, and the
            // tracking calls pass it with their events.
            loadStartTime = System.currentTimeMillis();
            mediaId = UUID.randomUUID().toString();
            int currentAdFormat = adFormat;
            if (currentAdFormat == 1) {
                BreadcrumbLogger.log(new StringBuilder("load banner "));
            } else if (currentAdFormat == 2) {
                BreadcrumbLogger.log(new StringBuilder("load inter "));
            } else if (currentAdFormat == 3) {
                BreadcrumbLogger.log(new StringBuilder("load rv "));
            }
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::trackLoadRequest, 0);
            }
            TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(adFormat), 0);
            if (retryAttempts >= maxRetries) {
                // The config-only path uses reset(false), which skips onResetState, then calls
                // loadWithConfig("") without going through the bid or fallback adapters.
                TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                    reset(false);
                    loadWithConfig("");
                }, 0);
            } else {
                TaskScheduler.INSTANCE.postToWorkerThread(this::restartLoading, 0);
            }
        } else {
            // The error reaches the listener's onAdLoadFailed through a queued task.
            TaskScheduler.INSTANCE.schedule(() -> notifyError(error), 0);
        }
    }

    public final void trackLoadRequest() {
        a_2.aHlLRt(mediaId, adFormat, slotId);
    }

    public final void trackNoClickActivity(Application application) {
        WfApp app = (WfApp) application;
        // Joined as "<top activity>_<launcher activity>".
        String activityNames = app.getTopActivityName() + "_" + app.getManifestLauncherActivity();
        a_2.aHlJFTEe("nocl", slotId, adFormat, activityNames);
    }

    /**
     * An adapter the config names could not be created: the round is judged without it.
     */
    public final void retryLoad() {
        onAdapterListLoaded(false);
    }

    public void onBeforeLoad() {
    }

    public float getWidth() {
        return -1.0f;
    }

    public float getHeight() {
        return -1.0f;
    }

    public final void prepareAdapter(MA2BaseAdapter adapter, String key) {
        // Sizes come from getWidth and getHeight, which return -1 unless a subclass overrides
        // them; init starts at attempt 0.
        adapter.setAdSize(getWidth(), getHeight());
        if (TestModeConfig.instance.enabled) {
            adapter.isOpenTestMode = true;
        }
        scheduleInitAdapter(adapter, key, 0);
    }

    public final void scheduleInitAdapter(MA2BaseAdapter adapter, String key, int attempt) {
        TaskScheduler.INSTANCE.schedule(() -> initAdapterWithRetry(adapter, attempt, key), 0);
    }

    /**
     * Gives up with initTimeOut and "init timeout" once attempt exceeds initTestRetryCount. For
     * example, with a count of 3, attempts 0 to 3 may each wait 2000 ms on init status 4, and
     * attempt 4 times out.
     */
    public final void initAdapterWithRetry(MA2BaseAdapter adapter, int attempt, String key) {
        if (attempt > adapter.initTestRetryCount()) {
            adapter.initTimeOut();
            onLoadError(adapter, "init timeout");
            return;
        }
        if (adapter.isNeedMainThreadInit()) {
            adapter.checkAndInitSDK();
            // The status check registers the adapter only once across retries with the same
            // object, stamping the round's loadIndex and mediaId and adding it to loadingAdapters.
            if (1 != adapter.status) {
                adapter.status = 1;
                adapter.setLoadIndex(loadIndex);
                adapter.setAdapterUUID(mediaId);
                synchronized (adaptersLock) {
                    loadingAdapters.add(adapter);
                }
            }
            // Init status 2 loads now, 4 retries after 2000 ms with attempt + 1, and any other
            // value reports "init failed" after 1000 ms.
            if (2 == adapter.getInitStatus()) {
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> trackAdapterInit(adapter), 0);
                }
                if (adapter.isNeedMainThreadLoad()) {
                    adapter.loadAdWithAdapter();
                    // Starts the 20000 ms timeout; the forwarder's onLoaded and onLoadFailed
                    // cancel it through activeTimers.
                    MainThreadLoadTimer timer = new MainThreadLoadTimer(this, adapter);
                    timer.start();
                    activeTimers.put(adapter, timer);
                } else {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        adapter.loadAdWithAdapter();
                        WorkerLoadTimer timer = new WorkerLoadTimer(this, adapter);
                        timer.start();
                        activeTimers.put(adapter, timer);
                    }, 0);
                }
            } else if (4 == adapter.getInitStatus()) {
                TaskScheduler.INSTANCE.schedule(() -> scheduleInitAdapter(adapter, key, attempt + 1), 2000);
            } else {
                TaskScheduler.INSTANCE.schedule(() -> onLoadError(adapter, "init failed"), 1000);
            }
        } else {
            // Adapters that don't need main-thread init run the same steps in loadAdapterInternal
            // through postToWorkerThread.
            TaskScheduler.INSTANCE.postToWorkerThread(() -> loadAdapterInternal(adapter, key, attempt), 0);
        }
    }

    public final void trackAdapterInit(MA2BaseAdapter adapter) {
        a_2.aHlLILRt(mediaId, adFormat, adapter.getADT(), adapter.getPriority(), slotId);
    }

    /**
     * Same steps as the main-thread branch of initAdapterWithRetry. Here the load, not the init,
     * is sent back through schedule when isNeedMainThreadLoad is true. Retries on init status 4
     * return through scheduleInitAdapter, so the initTestRetryCount limit still applies.
     */
    public final void loadAdapterInternal(MA2BaseAdapter adapter, String key, int attempt) {
        adapter.checkAndInitSDK();
        if (1 != adapter.status) {
            adapter.status = 1;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(mediaId);
            synchronized (adaptersLock) {
                loadingAdapters.add(adapter);
            }
        }
        if (2 == adapter.getInitStatus()) {
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackAdapterInitStatus(adapter), 0);
            }
            if (adapter.isNeedMainThreadLoad()) {
                TaskScheduler.INSTANCE.schedule(() -> {
                    adapter.loadAdWithAdapter();
                    MainThreadRetryTimer timer = new MainThreadRetryTimer(this, adapter);
                    timer.start();
                    activeTimers.put(adapter, timer);
                }, 0);
            } else {
                adapter.loadAdWithAdapter();
                AdapterLoadTimer timer = new AdapterLoadTimer(this, adapter);
                timer.start();
                activeTimers.put(adapter, timer);
            }
        } else if (4 == adapter.getInitStatus()) {
            TaskScheduler.INSTANCE.schedule(() -> scheduleInitAdapter(adapter, key, attempt + 1), 2000);
        } else {
            TaskScheduler.INSTANCE.schedule(() -> onLoadError(adapter, "init failed"), 1000);
        }
    }

    public final void trackAdapterInitStatus(MA2BaseAdapter adapter) {
        a_2.aHlLILRt(mediaId, adFormat, adapter.getADT(), adapter.getPriority(), slotId);
    }

    public void onAdapterError(MA2BaseAdapter adapter, String errorMsg) {
    }

    public void onAdapterDestroyed(MA2BaseAdapter adapter) {
    }

    public void onAdapterClicked(MA2BaseAdapter adapter) {
    }

    /**
     * Subclass hook for a config adapter that failed, timed out in init, or hit one of the 20000
     * ms config adapter timers.
     */
    public abstract void onLoadError(MA2BaseAdapter adapter, String errorMsg);

    /**
     * Attempts 0 to 20 may each wait 2000 ms on init status 4, so attempt 21, after about 42 s of
     * waiting, gives up with "init time out". A null adapter goes straight to onAdapterFailed,
     * which starts the fallback.
     */
    public final void retryInit(int attempt, AmazonBaseAdapter adapter) {
        if (attempt > 20) {
            if (adapter != null) {
                adapter.initTimeOut();
            }
            onAdapterFailed(adapter, "init time out");
        } else if (adapter != null) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> initLoader(adapter, attempt), 0);
        } else {
            onAdapterFailed(adapter, "null adapter");
        }
    }

    public final void initLoader(AmazonBaseAdapter adapter, int attempt) {
        adapter.checkAndInitSDK();
        if (2 == adapter.getInitStatus()) {
            // Unlike config adapters, the bid adapter is not added to loadingAdapters here.
            adapter.status = 1;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(mediaId);
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackInitLoader(adapter), 0);
            }
            adapter.loadAdWithAdapter();
            LoaderLoadTimer timer = new LoaderLoadTimer(this, adapter);
            timer.start();
            activeTimers.put(adapter, timer);
        } else if (4 == adapter.getInitStatus()) {
            TaskScheduler.INSTANCE.schedule(() -> initLoaderDelayed(adapter, attempt + 1), 2000);
        } else {
            TaskScheduler.INSTANCE.schedule(() -> onAdapterFailed(adapter, "init failed"), 0);
        }
    }

    public final void initLoaderDelayed(AmazonBaseAdapter adapter, int attempt) {
        TaskScheduler.INSTANCE.schedule(() -> retryInit(attempt, adapter), 0);
    }

    public final void trackInitLoader(AmazonBaseAdapter adapter) {
        a_2.aHlLILRt(mediaId, adFormat, adapter.getADT(), 0, slotId);
    }

    /**
     * Adds one scheduler hop before retryLoadAdapter, so the fallback starts from a queued task
     * and not inside the caller.
     */
    public final void loadAdapterDelayed(AdapterBase adapter, Object response, int attempt) {
        TaskScheduler.INSTANCE.schedule(() -> retryLoadAdapter(attempt, adapter, response), 0);
    }

    /**
     * Attempt 21 gives up with "init timeout", as in retryInit. A null fallback goes to
     * onLoadFailed(null, ...), which loads the config list with an empty string.
     */
    public final void retryLoadAdapter(int attempt, AdapterBase adapter, Object response) {
        if (attempt > 20) {
            if (adapter != null) {
                adapter.initTimeOut();
            }
            onLoadFailed(adapter, "init timeout");
        } else if (adapter != null) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> loadAdapter(adapter, response, adapter, attempt), 0);
        } else {
            onLoadFailed(adapter, "null adapter");
        }
    }

    /**
     * When called from retryLoadAdapter, adapter and adapter2 are the same object. On init status
     * 2 the bid response is stored as amazonResponse before loadAdWithAdapter, and the load gets
     * the 300000 ms LongLoadTimeoutTimer instead of a 20000 ms timer.
     */
    public final void loadAdapter(AdapterBase adapter, Object response, AdapterBase adapter2, int attempt) {
        adapter.checkAndInitSDK();
        if (2 == adapter.getInitStatus()) {
            adapter.status = 1;
            adapter.amazonResponse = response;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(mediaId);
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackAdapterStart(adapter), 0);
            }
            adapter.loadAdWithAdapter();
            LongLoadTimeoutTimer timer = new LongLoadTimeoutTimer(this, adapter);
            timer.start();
            activeTimers.put(adapter, timer);
        } else if (4 == adapter2.getInitStatus()) {
            TaskScheduler.INSTANCE.schedule(() -> loadAdapterDelayed(adapter, response, attempt + 1), 2000);
        } else {
            TaskScheduler.INSTANCE.schedule(() -> onLoadFailed(adapter, "init failed"), 0);
        }
    }

    public final void trackAdapterStart(AdapterBase adapter) {
        a_2.aHlLILRt(mediaId, adFormat, adapter.getADT(), 0, slotId);
    }

    /**
     * Only the first failure per adapter counts, because setLoadEnd(true) turns later calls from
     * the timer or a repeated callback into no-ops. The config string is the revenue of the
     * fallback's loaded ad as text, so 0.0123 gives "0.0123", and it is "" when there is no loaded
     * ad.
     */
    public final void onLoadFailed(AdapterBase adapter, String reason) {
        if (adapter != null) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 3;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> trackLoadFailure(adapter, reason), 0);
                }
                TaskScheduler.INSTANCE.postToWorkerThread(() -> trackRevenue(adapter), 0);
                String savedData = "";
                MaxAd maxAd = adapter.loadedAd;
                if (maxAd != null) {
                    savedData = String.valueOf(maxAd.getRevenue());
                }
                loadWithConfig(savedData);
                lastPriority = adapter.getLoadedPosition();
                loadErrorMessage = reason;
            }
        } else {
            // A null fallback skips status and logging and loads the config list with an empty
            // string.
            TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.sdLdRse(adFormat, false, 0), 0);
            loadWithConfig("");
        }
    }

    public final void trackRevenue(AdapterBase adapter) {
        int adFormat = this.adFormat;
        MaxAd maxAd = adapter.loadedAd;
        a_2.sdLdRse(adFormat, false, maxAd != null ? maxAd.hashCode() : 0);
    }

    public final void trackLoadFailure(AdapterBase adapter, String errorMsg) {
        a_2.aHlLILFl(mediaId, adFormat, adapter.getADT(), 0, slotId, errorMsg, adapter.getLoadLatencyMs());
    }

    /**
     * Destroys adapters still in loadingAdapters before the new list is parsed through
     * postToWorkerThread.
     */
    public final void loadWithConfig(String configString) {
        destroyLoadingAdapters();
        TaskScheduler.INSTANCE.postToWorkerThread(() -> parseConfig(configString), 0);
    }

    public final void parseConfig(String config) {
        // An empty result from a_2.rTtACiIo is the config error case in the else branch.
        String testConfig = a_2.rTtACiIo(config, adFormat);
        if (!StringUtils.isEmpty(testConfig)) {
            JsonList result = ConfigParser.parseAdStats(testConfig);
            // The block list applies only when MJSDK.getIsUseKpTtd() is true; otherwise every
            // entry with a "class" key is built.
            ArrayList blockedClasses = MJSDK.getIsUseKpTtd() ? getBlockedClasses() : null;
            boolean hasFatalError = false;
            boolean hasNeedClassBlock = false;
            // Each entry names an adapter class that is created by reflection.
            Iterator it = result.items.iterator();
            while (it.hasNext()) {
                JsonParams params = (JsonParams) it.next();
                if (params.containsKey("class")) {
                    try {
                        if (blockedClasses == null || !blockedClasses.contains(params.getString("class"))) {
                            // This is set before construction, so it becomes true once any entry
                            // passes the block check, even if building that adapter then throws.
                            hasNeedClassBlock = true;
                            // The class must extend MA2BaseAdapter and have an (Activity,
                            // MA2AdapterInfo, AdCallback) constructor; prepareAdapter then runs
                            // later through schedule.
                            MA2BaseAdapter adapter = (MA2BaseAdapter) Class.forName(params.getString("class")).asSubclass(MA2BaseAdapter.class).getDeclaredConstructor(Activity.class, MA2BaseAdapter.MA2AdapterInfo.class, AdCallback.class).newInstance(activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(params), new AdapterEventForwarder(this));
                            TaskScheduler.INSTANCE.schedule(() -> prepareAdapter(adapter, config), 0);
                        }
                    } catch (Exception e) {
                        // A reflection or cast failure only marks the round; the remaining entries
                        // are still tried.
                        hasFatalError = true;
                    }
                }
            }

            // onAdapterListLoaded is called after 1000 ms only when a non-empty block list was in
            // use.
            if (blockedClasses != null && !blockedClasses.isEmpty()) {
                boolean adaptersCreated = hasNeedClassBlock;
                TaskScheduler.INSTANCE.schedule(() -> onAdapterListLoaded(adaptersCreated), 1000);
            }

            // This local flag shadows the field: a construction failure calls retryLoad, which is
            // onAdapterListLoaded(false), without setting the field.
            if (hasFatalError) {
                TaskScheduler.INSTANCE.schedule(() -> retryLoad(), 0);
            }
        } else {
            LogUtil.logError("ma2", logTag, "inter test config error");
            // The field stops the same config error from being reported and failed again before
            // reset or loadNext clears it.
            if (!hasFatalError) {
                hasFatalError = true;
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> reportConfigError(), 0);
                }
                handleLoadError(new AdError2(101, "status unknown error"));
            }
        }
    }

    public final void reportConfigError() {
        a_2.aHlLFl(mediaId, adFormat, slotId, "test config error", getLoadedDuration(), failureLog.toJson(), loadErrorMessage, "config error");
    }

    public final void restartLoading() {
        reset(true);
        // onResetState leaves initAdapter null when the config has no bid adapter.
        if (TestModeConfig.instance.enabled && initAdapter != null) {
            initAdapter.isOpenTestMode = true;
        }
        // A null initAdapter still goes through retryInit, which calls onAdapterFailed(null, ...)
        // and so moves on to the fallback adapter.
        initLoaderDelayed(initAdapter, 0);
    }

    /**
     * Clears per-round state; fullReset also calls the subclass's onResetState. loadIndex is
     * raised before destroyLoadingAdapters runs, so adapters that loaded before the reset keep the
     * older index.
     */
    public final void reset(boolean fullReset) {
        hasFatalError = false;
        initAdapter = null;
        fallbackAdapter = null;
        lastPriority = -1;
        revenueStage = 0;
        failureLog.items.clear();
        loadErrorMessage = "";
        synchronized (revenueLock) {
            pendingRevenues.items.clear();
        }
        if (fullReset) {
            onResetState();
        }
        loadIndex++;
        destroyLoadingAdapters();
    }

    public final void logShowSuccess(MA2BaseAdapter adapter) {
        int adFormat = this.adFormat;
        // Breadcrumbs are written only for formats 2 and 3, with the adapter's ADT appended when
        // there is an adapter; tracking still runs for any format when ad health is on.
        if (adFormat == 2) {
            if (adapter != null) {
                e_2.logEmbraceBreadcrumb("show inter success:" + adapter.getADT());
            } else {
                e_2.logEmbraceBreadcrumb("show inter success");
            }
        } else if (adFormat == 3) {
            if (adapter != null) {
                e_2.logEmbraceBreadcrumb("show rv success:" + adapter.getADT());
            } else {
                e_2.logEmbraceBreadcrumb("show rv success");
            }
        }
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> trackShowAdapter(adapter), 0);
        }
    }

    /**
     * Nothing is reported for a null adapter. The test name comes from an AdapterBase's loaded ad
     * and is "" for other adapter types; elapsed time is milliseconds since startTimeMillis cast
     * to int, or -1 when startTimeMillis is 0.
     */
    public final void trackShowAdapter(MA2BaseAdapter adapter) {
        String testName;
        if (adapter != null) {
            if (adapter instanceof AdapterBase) {
                AdapterBase adapterBase = (AdapterBase) adapter;
                testName = (adapterBase.loadedAd != null && adapterBase.loadedAd.getWaterfall() != null) ? adapterBase.loadedAd.getWaterfall().getTestName() : null;
            } else {
                testName = "";
            }

            int elapsedTimeSinceStart = -1;
            if (0 != startTimeMillis) {
                elapsedTimeSinceStart = (int) (System.currentTimeMillis() - startTimeMillis);
            }

            a_2.aHlSwSc(mediaId, adFormat, adapter.getADT(), adapter.getPriority(), slotId, placementId, getPriorityValue(), adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID(), testName, lastPriority, elapsedTimeSinceStart);
        }
    }

    public final String getCurrentNetworkName() {
        String adNetwork;
        // Returns "unknown" when there is no active adapter or its network name is blank;
        // getCurrentAdapterId does the same for the id.
        return (this.activeAdapter == null || StringUtils.isBlank(adNetwork = this.activeAdapter.getAdNetwork())) ? "unknown" : adNetwork;
    }

    public final String getCurrentAdapterId() {
        String id;
        return (this.activeAdapter == null || StringUtils.isBlank(id = this.activeAdapter.getID())) ? "unknown" : id;
    }

    /**
     * Uses the post priority when it is positive, else the base priority, divided by 1,000,000. A
     * post priority of 2500000 gives 2.5; a post priority of -1 with a priority of 800000 gives
     * 0.8.
     */
    public final double getPriorityValue() {
        if (this.activeAdapter == null) {
            return 0.0d;
        }
        int postPriority = this.activeAdapter.getPostPriority();
        return (postPriority > 0 ? (double) postPriority : (double) this.activeAdapter.getPriority()) / 1000000.0d;
    }

    public final void notifyError(AdError2 adError) {
        AdListener2 adListener = this.listener;
        if (adListener != null) {
            adListener.onAdLoadFailed(this.slotId, adError);
        }
    }

    /**
     * Bid adapter failure: only the first outcome per adapter counts. The fallback starts with no
     * bid response, and "<network>_<reason>" is added to failureLog, for example "X_load time out"
     * after a LoaderLoadTimer timeout.
     */
    public final void onAdapterFailed(MA2BaseAdapter adapter, String reason) {
        if (adapter != null) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 3;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> trackAdapterFailure(adapter, reason), 0);
                }
                loadAdapterDelayed(fallbackAdapter, null, 0);
                JsonList log = this.failureLog;
                String entry = adapter.getAdNetwork() + "_" + reason;
                log.items.add(entry);
            }
        } else {
            // A null bid adapter still moves the chain on to the fallback.
            loadAdapterDelayed(fallbackAdapter, null, 0);
        }
    }

    public final void trackAdapterFailure(MA2BaseAdapter adapter, String errorMsg) {
        a_2.aHlLILFl(mediaId, adFormat, adapter.getADT(), 0, slotId, errorMsg, adapter.getLoadLatencyMs());
    }

    /**
     * Queues loadNext through schedule instead of running it in the caller.
     */
    public final void scheduleLoadNext() {
        TaskScheduler.INSTANCE.schedule(this::loadNext, 0);
    }

    /**
     * While getPostPriority() is -1, rechecks every delay ms at most five times (attempts 0 to 4).
     * With a 1000 ms delay, the show is logged and listener2 notified after about 5 s at most,
     * even if the priority is still -1. A null adapter is logged at once.
     */
    public final void showWithDelay(MA2BaseAdapter adapter, short attempt, short delay) {
        if (attempt < 5 && adapter != null) {
            // Wait until the adapter reports its post priority before logging the show.
            if (-1 == adapter.getPostPriority()) {
                TaskScheduler.INSTANCE.schedule(() -> showWithDelay(adapter, (short) (attempt + 1), delay), delay);
                return;
            }
        }
        logShowSuccess(adapter);
        AdResultListener adResultListener = this.listener2;
        if (adResultListener != null) {
            adResultListener.onResult(this);
        }
    }

    /**
     * Bid adapter success marks status 2 and loadEnd. For an AmazonBaseAdapter it starts the
     * fallback with the bid response, then clears the response so it is handed over once; other
     * types are only logged as "<network>_success".
     */
    public final void onAdapterSuccess(MA2BaseAdapter adapter) {
        if (adapter != null) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 2;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> trackAdapterLoadLatency(adapter), 0);
                }
                if (adapter instanceof AmazonBaseAdapter) {
                    AmazonBaseAdapter bidAdapter = (AmazonBaseAdapter) adapter;
                    loadAdapterDelayed(fallbackAdapter, bidAdapter.response, 0);
                    bidAdapter.response = null;
                }
                JsonList log = this.failureLog;
                String entry = adapter.getAdNetwork() + "_success";
                log.items.add(entry);
            }
        } else {
            loadAdapterDelayed(fallbackAdapter, null, 0);
        }
    }

    public final void trackAdapterLoadLatency(MA2BaseAdapter adapter) {
        // The price comes from the bid adapter in initAdapter, and is "" when that adapter or its
        // price is null.
        String price = "";
        if (this.initAdapter != null && this.initAdapter.price != null) {
            price = this.initAdapter.price;
        }
        a_2.aHlLILSc(mediaId, adFormat, adapter.getADT(), adapter.getPriority(), slotId, adapter.getLoadLatencyMs(), price);
    }
}
