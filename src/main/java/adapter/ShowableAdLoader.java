/*
 * Adds showing and status queries on top of the load bookkeeping. isReady, getLoadError and
 * getTestStatus read state, the sequence fields and the adapters to answer callers, and isReady
 * also drops a currentAdapter that is no longer ready. showAdInternal moves the chosen ad to
 * activeAdapter, sets state 4, and copies the round into sequenceG so adapters still loading for
 * it stop counting. While state is 4, getLoadError schedules onActivityResumeCheck, which returns
 * state to 0 once the game activity is back on top. Click, close and show-failure events are
 * reported on a worker thread.
 */
package adapter;

import json.JsonParams;

import android.app.Activity;
import android.app.Application;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.e_2;

import ad.manager.AdError2;

public abstract class ShowableAdLoader extends BaseAdLoader {
    /**
     * When null, getLoadError returns 101 at once, and getTestStatus returns 6 unless initAdapter
     * already gave 1, 4 or 6.
     */
    public JsonParams config;
    /**
     * Set when a load begins, not when a show happens. reportAdClose measures from it, and a value
     * of 0 makes that report send -1.
     */
    public long lastShowTimeMs = 0;


    public ShowableAdLoader(String appKey, Activity activity) {
        super(appKey, activity);
    }

    @Override
    public final void onBeforeLoad() {
        lastShowTimeMs = System.currentTimeMillis();
    }

    /**
     * Only values read from the adapter on the calling thread are captured, so the posted report
     * never touches the destroyed adapter.
     */
    @Override
    public final void onAdapterDestroyed(MA2BaseAdapter adapter) {
        if (adFormat == 2) {
            e_2.logEmbraceBreadcrumb("close inter:" + adapter.getADT());
        } else if (adFormat == 3) {
            e_2.logEmbraceBreadcrumb("close rv:" + adapter.getADT());
        }

        if (MJSDK.getIsUseAdHealth()){
            String adt = adapter.getADT();
            int priority = adapter.getPriority();
            String reportId = adapter.getCreativeID();
            String maxAdReviewCreativeID = adapter.getMaxAdReviewCreativeID();

            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportAdClose(adt, priority, reportId, maxAdReviewCreativeID);
            }, 0);
        }
    }

    /**
     * Only state 2 can be ready. In rounds above sequenceE, a ready current or loaded fallback is
     * enough. At or below sequenceE, any adapter still loading makes this false even if an ad is
     * ready, matching the wait-for-all rule in evaluateLoadResult. A current that is not ready is
     * cleared as a side effect.
     */
    @Override
    public final boolean isReady() {
        if (state == 2) {
            if (loadIndex > sequenceE) {
                if (currentAdapter != null && currentAdapter.isReady()) return true;
                currentAdapter = null; // drop current adapter if not ready
                if (null != fallbackAdapter &&
                        2 == fallbackAdapter.status &&
                        fallbackAdapter.isReady()) return true;
            } else {
                if (!loadingAdapters.isEmpty()) return false;
                if (currentAdapter != null && currentAdapter.isReady()) return true;
                currentAdapter = null; // drop current adapter if not ready
                if (null != fallbackAdapter &&
                        2 == fallbackAdapter.status &&
                        fallbackAdapter.isReady()) return true;
            }
        }
        return false;
    }
    @Override
    public final void onAdapterClicked(MA2BaseAdapter adapter) {
        if (MJSDK.getIsUseAdHealth()){
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportAdClickEvent(adapter);
            }, 0);
        }
    }
    /**
     * Maps state to an error or null: state 1 gives 111, state 2 gives 112 when ready and null
     * otherwise, state 4 gives 113, and states 0, 3 and 5 give null. pollCount is reset on every
     * path except state 4, where it counts consecutive calls.
     */
    @Override
    public final AdError2 getLoadError() {
        if (config == null) {
            return new AdError2(101, "checkLoadAd unknown error, not init second");
        }
        switch (state) {
            case 1: {
                pollCount = 0;
                return new AdError2(111, "ad is loading");
            }
            case 2: {
                pollCount = 0;
                return isReady() ? new AdError2(112, "ad already loaded") : null;
            }
            case 4: {
                // Each call in state 4 queues another resume check 5 s later. The fifth
                // consecutive call leaves pollCount at 5, which makes its check post
                // reportNoClick.
                pollCount++;
                TaskScheduler.INSTANCE.postToWorkerThread(this::onActivityResumeCheck, 5000);
                return new AdError2(113, "ad is playing");
            }
            case 0:
            case 3:
            case 5:
                break;
            default: {
                pollCount = 0;
                return new AdError2(101, "checkLoadAd unknown error");
            }
        }
        pollCount = 0;
        return null;
    }

    /**
     * Returns a code drawn from the adapter status values. initAdapter's 1, 4 or 6 wins, then a
     * null config gives 6, then the fallback's status, then the loading and current adapters.
     */
    @Override
    public final int getTestStatus() {
        if (initAdapter != null) {
            if (initAdapter.status == 1) {
                return 1;
            } else if (initAdapter.status == 4) {
                return 4;
            } else if (initAdapter.status == 6) {
                return 6;
            }
        }
        if (config == null) {
            return 6;
        }
        // In rounds above sequenceE, an adapter at or below sequenceG counts as old. Example with
        // adapters loading: an old current gives 1 if a newer adapter is still loading, else 0; a
        // newer current gives 2; no current gives 1 or 3.
        if (loadIndex > sequenceE) {
            if (fallbackAdapter != null) {
                if (fallbackAdapter.status == 1) {
                    return 1;
                } else if (fallbackAdapter.status == 2) {
                    return 2;
                } else if (fallbackAdapter.status == 4) {
                    return 4;
                } else if (fallbackAdapter.status == 6) {
                    return 6;
                }
            }
            if (!loadingAdapters.isEmpty()) {
                boolean hasRequest = false;
                {
                    synchronized (adaptersLock) {
                        for (MA2BaseAdapter item : loadingAdapters) {
                            if (item.getLoadIndex() > sequenceG) {
                                hasRequest = true;
                                break;
                            }
                        }
                    }
                }
                if (currentAdapter != null) {
                    if (currentAdapter.getLoadIndex() <= sequenceG) {
                        return hasRequest ? 1 : 0;
                    } else {
                        return 2;
                    }
                }
                return hasRequest ? 1 : 3;
            } else if (currentAdapter != null) {
                if (currentAdapter.getLoadIndex() <= sequenceG) {
                    return 0;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        } else {
            // Here a fallback with status 2 is checked only after the loading and current
            // adapters, so any adapter still loading gives 1.
            if (fallbackAdapter != null) {
                if (fallbackAdapter.status == 1) {
                    return 1;
                } else if (fallbackAdapter.status == 4) {
                    return 4;
                } else if (fallbackAdapter.status == 6) {
                    return 6;
                }
            }
            if (!loadingAdapters.isEmpty()) {
                return 1;
            } else if (currentAdapter != null) {
                return 2;
            } else if (null != fallbackAdapter && 2 == fallbackAdapter.status) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Captures the adapter's ADT now. reportAdClickLatency sends the failure with the time since
     * the show started.
     */
    @Override
    public final void onAdapterError(MA2BaseAdapter adapter, String errorReason) {

        if (MJSDK.getIsUseAdHealth()) {
            String adt = adapter.getADT();
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportAdClickLatency(adt, errorReason);
            }, 0);
        }
    }

    /**
     * Shows currentAdapter when it is loaded and ready, else the fallback, else fails with 114.
     * Both paths set status 4 on the shown adapter and state to 4, and copy loadIndex into
     * sequenceG so this round counts as shown. Adapters still loading for it are logged with
     * "_mj1" and no longer decide later loads.
     */
    public final void showAdInternal(String placementId) {
        if (currentAdapter != null &&
                2 == currentAdapter.status &&
                currentAdapter.isReady()) {
            activeAdapter = currentAdapter;
            currentAdapter = null;
            // Showing current also retires a loaded fallback: the reference is dropped and
            // retryAttempts is counted.
            if (null != fallbackAdapter &&
                    2 == fallbackAdapter.status) {
                retryAttempts++;
                fallbackAdapter = null;
            }
            // activeAdapter is already set, because the posted report reads it when it runs.
            this.placementId = placementId;
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                    reportAdShowStart(placementId);
                }, 0);
            }
            activeAdapter.status = 4;
            sequenceG = loadIndex;
            state = 4;
            if (!loadingAdapters.isEmpty()) {
                synchronized (adaptersLock) {
                    for (MA2BaseAdapter item : loadingAdapters) {
                        pendingRevenues.items.add(item.getAdNetwork() + "_mj1");
                    }
                }

                if (MJSDK.getIsUseAdHealth()){
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {;
                        reportShowWaitTimeoutFallback();
                    },0);
                }
            }
            activeAdapter.show();
        } else if (null != fallbackAdapter &&
                2 == fallbackAdapter.status &&
                fallbackAdapter.isReady()) {
            // The fallback stays in fallbackAdapter. Status 4 keeps showAdInternal and isReady
            // from choosing it again, since both require status 2.
            activeAdapter = fallbackAdapter;
            this.placementId = placementId;

            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                    reportAdShowStartDirect(placementId);
                }, 0);
            }

            fallbackAdapter.status = 4;
            sequenceG = loadIndex;
            state = 4;
            if (!loadingAdapters.isEmpty()) {
                synchronized (adaptersLock) {
                    for (MA2BaseAdapter item : loadingAdapters) {
                        pendingRevenues.items.add(item.getAdNetwork() + "_mj1");
                    }
                }
                if (MJSDK.getIsUseAdHealth()){
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {;
                        reportShowWaitTimeout();
                    },0);
                }
            }
            fallbackAdapter.show();
        } else {
            notifyShowFailed(new AdError2(114, "ads not ready to show"));
        }
    }

    /**
     * elapsedMs is -1 when no show start was recorded. Otherwise it is the milliseconds since a
     * show report set startTimeMillis, cast to int.
     */
    public final void reportAdClickLatency(String adt, String errorReason){
        int elapsedMs = 0L != startTimeMillis ? (int)(System.currentTimeMillis() - startTimeMillis) : -1;
        a_2.aHlSwFl(
                this.mediaId, this.adFormat,
                adt, this.slotId,
                this.placementId, elapsedMs, errorReason);
    }

    /**
     * Same -1 rule, measured from lastShowTimeMs, which onBeforeLoad sets.
     */
    public final void reportAdClose(String adt, int priority, String reportId, String maxAdReviewCreativeID){
        int elapsedMs = 0L != lastShowTimeMs
                ? (int)(System.currentTimeMillis() - lastShowTimeMs) : -1;
        a_2.aHlSwCl(this.mediaId, this.adFormat,
                adt, priority,
                this.slotId, this.placementId, this.getPriorityValue(),
                reportId, maxAdReviewCreativeID, elapsedMs);
    }

    /**
     * startTimeMillis is set here on the worker, and only when activeAdapter is non-null.
     */
    public final void reportAdShowStartDirect(String placementId){
        MA2BaseAdapter adaptor = activeAdapter;
        if (adaptor != null){
            String adt = adaptor.getADT();
            int priority = adaptor.getPriority();
            String reportId = adaptor.getCreativeID();
            String maxAdReviewCreativeID = adaptor.getMaxAdReviewCreativeID();
            startTimeMillis = System.currentTimeMillis();
            a_2.aHlSwRt(
                    this.mediaId, this.adFormat,
                    adt, priority, this.slotId, placementId,
                    reportId, maxAdReviewCreativeID);
        }
    }

    /**
     * Defers showAdInternal through the scheduler with no delay instead of running it on the
     * caller's stack.
     */
    public final void showAdAsync(String placementId) {
        TaskScheduler.INSTANCE.schedule(() -> showAdInternal(placementId), 0);
    }

    public final void reportAdShowStart(String placementId){
        MA2BaseAdapter adaptor = activeAdapter;
        if (adaptor != null){
            startTimeMillis = System.currentTimeMillis();
            a_2.aHlSwRt(
                    this.mediaId, this.adFormat,
                    adaptor.getADT(), adaptor.getPriority(), this.slotId, placementId,
                    adaptor.getCreativeID(), adaptor.getMaxAdReviewCreativeID());
        }
    }

    public final void reportShowWaitTimeout(){
        a_2.aHlLSctb(mediaId, adFormat, slotId, pendingRevenues.toJson());
    }

    public final void reportShowWaitTimeoutFallback(){
        a_2.aHlLSctb(mediaId, adFormat, slotId, pendingRevenues.toJson());
    }

    /**
     * The cast holds for the only caller shown, onActivityResumeCheck, which checks for WfApp
     * first. The activity string joins the top and launcher activity names with "_".
     */
    public final void reportNoClick(Application application){
        WfApp wfApp = (WfApp)application;
        String activity = wfApp.getTopActivityName() + "_" + wfApp.getManifestLauncherActivity();
        a_2.aHlJFTEe("nocl",
                this.slotId, this.adFormat, activity);
    }

    public final void reportAdClickEvent(MA2BaseAdapter adapter){
        if (adapter != null) {
            String adt = adapter.getADT();
            int priority = adapter.getPriority();
            String reportId = adapter.getCreativeID();
            String maxAdReviewCreativeID = adapter.getMaxAdReviewCreativeID();
            a_2.aHlSwCi(this.mediaId, this.adFormat,
                    adt, priority, this.slotId, this.placementId, this.getPriorityValue(),
                    reportId, maxAdReviewCreativeID);
        }
    }

    /**
     * Runs 5 s after a getLoadError call in state 4. When the game activity is on top again, a
     * playing state 4 returns to 0, so getLoadError stops answering 113. If the activity reference
     * is empty, nothing happens.
     */
    public final void onActivityResumeCheck() {
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            Application application = activity.getApplication();
            if (application instanceof WfApp) {
                if (((WfApp) application).isGameActivityTop()) {
                    if (4 == state)
                        state = 0;
                }
                // Only an exact 5 triggers this, so a long run of polls reports once, at the
                // fifth.
                if (5 == pollCount) if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        reportNoClick(application);
                    }, 0);
                }
            }
        }
    }
}
