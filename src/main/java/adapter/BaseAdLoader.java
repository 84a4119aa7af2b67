/*
 * Decides when a round of waterfall ad loading is finished and which loaded adapter to keep. Each
 * adapter callback marks the adapter as ended, takes it off loadingAdapters and then asks
 * evaluateLoadResult whether to report, and the hasFatalError latch lets notifyLoaded or
 * handleLoadError fire only once until it is cleared. Loaded adapters compete for currentAdapter
 * on priority and then priority2. The losers are queued or destroyed depending on a config flag,
 * and getBlockedClasses later prunes that queue. sequenceE chooses between finishing at the first
 * usable ad and waiting for every adapter, while sequenceG stops adapters from an already shown
 * round from holding a load open. Health and analytics reports run as tasks posted to a worker
 * thread.
 */
package adapter;

import android.app.Activity;

import applovin.interstitial.AdapterBase;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import java.util.ArrayList;

import ad.manager.AdError2;

public abstract class BaseAdLoader extends WaterfallAdLoader {

    /**
     * The best-ranked adapter loaded in this round. It is null until the first success, after
     * destroyLoadingAdapters drops an unready one, or once showAdInternal hands it to
     * activeAdapter.
     */
    public MA2BaseAdapter currentAdapter;
    /** Config "mc": up to this round, a load waits for every adapter before it decides. */
    public short sequenceE = 0;
    /** The loadIndex of the round shown last; adapters of that round or older no longer decide a load. */
    public short sequenceG = 0;

    public BaseAdLoader(String appKey, Activity activity) {
        super(appKey, activity);
    }

    /**
     * Runs once the adapter list request settles. On failure, with no adapter loading, it posts a
     * reportLoadCheck snapshot when ad health is on. In every case it re-evaluates, so an empty or
     * failed list still ends the load.
     */
    @Override
    public final void onAdapterListLoaded(boolean isSuccess) {
        if (!isSuccess) {
            if (loadingAdapters.isEmpty()){
                if (MJSDK.getIsUseAdHealth()){
                    TaskScheduler.INSTANCE.postToWorkerThread(this::reportLoadCheck, 0);
                }
            }
        }

        evaluateLoadResult();
    }

    /**
     * Handles a load success from an AdapterBase. Unlike onAdapterLoadSuccess, it does not compete
     * for currentAdapter or touch loadingAdapters, and it can report success directly.
     */
    @Override
    public final void onAdapterDisplayed(AdapterBase adapter) {

        // getLoadEnd makes the handler idempotent: a second callback for the same adapter is
        // ignored, so reports and notifyLoaded are not repeated.
        if (!adapter.getLoadEnd()) {
            adapter.status = 2;
            adapter.setLoadEnd(true);

            if (MJSDK.getIsUseAdHealth()) {
                if (MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        reportLoadSuccessLineItem(adapter);
                    }, 0);
                }
            }

            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                reportLoadedAd(adapter);
            }, 0);

            // Passes the loaded ad's revenue as a string, or an empty string when the adapter
            // holds no loaded ad.
            loadWithConfig(adapter.loadedAd != null ?
                    String.valueOf(adapter.loadedAd.getRevenue()) : "");

            // In a round above sequenceE this ad finishes the load at once, without waiting for
            // other adapters. Setting hasFatalError first stops evaluateLoadResult from reporting
            // the round again. At or below sequenceE nothing is reported here.
            if (!hasFatalError && loadIndex > sequenceE) {
                hasFatalError = true;
                if (adFormat == 1) {
                    BreadcrumbLogger.log(new StringBuilder("load banner success "));
                } else if (adFormat == 2) {
                    BreadcrumbLogger.log(new StringBuilder("load inter success "));
                } else if (adFormat == 3) {
                    BreadcrumbLogger.log(new StringBuilder("load rv success "));
                }
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                           reportLoadSuccess(adapter);
                    }, 0);
                }
                notifyLoaded();
            }

            // Recorded even when the result was already reported. The success reports later send
            // lastPriority, and "success" replaces any earlier error text in later reports.
            lastPriority = adapter.getLoadedPosition();
            loadErrorMessage = "success";
        }
    }

    @Override
    public final void onAdapterLoadSuccess(MA2BaseAdapter adapter) {
        // Same one-time guard as in onAdapterDisplayed. Status 2 is the loaded state that isReady,
        // showAdInternal and the fallback checks look for.
        if (!adapter.getLoadEnd()) {
            adapter.status = 2;
            adapter.setLoadEnd(true);
            if (MJSDK.getIsUseAdHealth()) {
                if (MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        reportLineItemSuccess(adapter);
                    }, 0);
                }

            }
            if (currentAdapter == null) {
                currentAdapter = adapter;
            } else {
                // With this flag on, no loaded ad is thrown away: the higher of (priority,
                // priority2) stays current and the other is queued. Example: with current 5/2, a
                // newcomer at 5/3 becomes current and the old one goes to index 0, while a
                // newcomer at 4/9 is appended at the end. On a full tie the current one is kept.
                if (MJSDK.getIsUseKpTtd()) {
                    if (adapter.getPriority() > currentAdapter.getPriority()) {
                        synchronized (queueLock) {
                            // A displaced current goes to the front and weaker newcomers go to the
                            // back. getBlockedClasses keeps the earliest adapter on a tie, so this
                            // order decides its ties.
                            queuedAdapters.add(0, currentAdapter);
                        }
                        currentAdapter = adapter;
                    } else if (adapter.getPriority() == currentAdapter.getPriority()) {
                        if (adapter.getPriority2() > currentAdapter.getPriority2()) {
                            synchronized (queueLock) {
                                queuedAdapters.add(0, currentAdapter);
                            }
                            currentAdapter = adapter;
                        } else {
                            synchronized (queueLock) {
                                queuedAdapters.add(adapter);
                            }
                        }
                    } else {
                        synchronized (queueLock) {
                            queuedAdapters.add(adapter);
                        }
                    }
                } else {
                    // Without it, a displaced current is destroyed, and a weaker or equal newcomer
                    // is destroyed in this branch.
                    if (adapter.getPriority() > currentAdapter.getPriority()) {
                        try {
                            currentAdapter.onDestroy();
                        } catch (Exception e) {
                            LogUtil.logError("adapter destroy exception:" + e.getMessage());
                        }
                        currentAdapter = adapter;
                    } else if (adapter.getPriority() == currentAdapter.getPriority()) {
                        if (adapter.getPriority2() > currentAdapter.getPriority2()) {
                            try {
                                currentAdapter.onDestroy();
                            } catch (Exception e) {
                                LogUtil.logError("adapter destroy exception:" + e.getMessage());
                            }
                            currentAdapter = adapter;
                        } else {
                            try {
                                adapter.onDestroy();
                            } catch (Exception e) {
                                LogUtil.logError("adapter destroy exception:" + e.getMessage());
                            }
                        }
                    } else {
                        try {
                            adapter.onDestroy();
                        } catch (Exception e) {
                            LogUtil.logError("adapter destroy exception:" + e.getMessage());
                        }
                    }
                }

            }
            // loadingAdapters is guarded by the adapters monitor, while queuedAdapters uses
            // queueLock and pendingRevenues uses revenueLock.
            synchronized (adaptersLock) {
                // Removing the adapter before evaluateLoadResult is what lets the round end once
                // the last adapter reports.
                loadingAdapters.remove(adapter);
            }
            // Only adapters from a round newer than the one last shown feed pendingRevenues and
            // the drained report. A late success from an already shown round still competes for
            // currentAdapter above.
            if (adapter.getLoadIndex() > sequenceG) {
                synchronized (revenueLock) {
                    pendingRevenues.items.add(adapter.getAdNetwork() + "_success");
                }

                if (currentAdapter != null || (null != fallbackAdapter && 2 == fallbackAdapter.status)) {
                    // Posts the pendingRevenues snapshot once an ad is available and no adapter is
                    // left loading, that is, when the round has fully drained.
                    if (loadingAdapters.isEmpty() && MJSDK.getIsUseAdHealth()){
                        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                            reportPendingEmpty();
                        }, 0);
                    }
                }
            }
            // Always re-evaluated, even for an old round, since a new currentAdapter may settle a
            // load that was waiting.
            evaluateLoadResult();
        }
    }

    @Override
    public final void onLoadError(MA2BaseAdapter adapter, String errorReason) {

        // Failure path: status 3 and the same one-time guard. The adapter is destroyed at once
        // because a failed load has nothing to keep, and a destroy exception is only logged, so
        // the bookkeeping below still runs.
        if (!adapter.getLoadEnd()) {
            adapter.status = 3;
            adapter.setLoadEnd(true);
            if (MJSDK.getIsUseAdHealth()) {
                if (MJSDK.getIsUseAdHealthLineItem()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        reportLineItemFail(adapter, errorReason);
                    }, 0);
                }
            }
            try {
                adapter.onDestroy();
            } catch (Exception e) {
                LogUtil.logError("adapter destroy exception:" + e.getMessage());
            }
            synchronized (adaptersLock) {
                loadingAdapters.remove(adapter);
            }
            if (adapter.getLoadIndex() > sequenceG) {
                synchronized (revenueLock) {
                    pendingRevenues.items.add(adapter.getAdNetwork() + "_" + errorReason);
                }

                if (currentAdapter != null || (null != fallbackAdapter && 2 == fallbackAdapter.status)) {
                    if (loadingAdapters.isEmpty() && MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                            reportDrainedOnFail();
                        }, 0);
                    }
                }
            }

            // Unlike the success path, a failure from a round already shown does not re-run
            // evaluation, so it cannot end the current load as failed.
            if (adapter.getLoadIndex() > sequenceG)
                evaluateLoadResult();
        }
    }

    /**
     * Decides whether the load is over. hasFatalError is a latch set on both success and failure,
     * so once it is set later callbacks change nothing. Rounds above sequenceE succeed as soon as
     * currentAdapter or a loaded fallback exists, and fail once no adapter newer than sequenceG is
     * still loading. Rounds at or below sequenceE wait until loadingAdapters is empty, then report
     * either way. Example: with sequenceE 2, loadIndex 3 finishes on the first ad, while loadIndex
     * 2 waits for every adapter.
     */
    public final void evaluateLoadResult() {
        if (!hasFatalError) {// result not reported yet
            if (loadIndex > sequenceE) {// loading order > showable order
                if (currentAdapter == null && (null == fallbackAdapter || 2 != fallbackAdapter.status)) {// do not have an available adapter
                    if (loadingAdapters.isEmpty()) {// no adapter is loading any more
                        hasFatalError = true;
                        if (adFormat == 1) {
                            BreadcrumbLogger.log(new StringBuilder("load banner fail:").append(loadErrorMessage).append(" "));
                        } else if (adFormat == 2) {
                            BreadcrumbLogger.log(new StringBuilder("load inter fail:").append(loadErrorMessage).append(" "));
                        } else if (adFormat == 3) {
                            BreadcrumbLogger.log(new StringBuilder("load rv fail").append(loadErrorMessage).append(" "));
                        }
                        if (MJSDK.getIsUseAdHealth()){
                            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                                reportLoadFailFirst();
                            }, 0);
                        }
                        // Each failure branch posts the same a_2.mFaLdRse call with false and
                        // gives handleLoadError code 101. The branches differ only in which health
                        // report they post.
                        TaskScheduler.INSTANCE.postToWorkerThread(
                                () -> a_2.mFaLdRse(adFormat, false), 0);
                        handleLoadError(new AdError2(101, "load failed"));
                        return;
                    } else {// test whether an adapter with a higher loading order is still loading
                        // Adapters still loading from a round at or below sequenceG are ignored.
                        // With sequenceG 4 and loadIndex 5, a list holding only round-4 adapters
                        // fails the load now instead of waiting for them.
                        boolean hasNewRequest = false;
                        synchronized (adaptersLock) {
                            for (MA2BaseAdapter item : loadingAdapters) {
                                if (item != null && item.getLoadIndex() > sequenceG) {
                                    hasNewRequest = true;
                                    break;
                                }
                            }
                        }
                        if (!hasNewRequest) {
                            hasFatalError = true;
                            if (adFormat == 1) {
                                BreadcrumbLogger.log(new StringBuilder("load banner fail:").append(loadErrorMessage).append(" "));
                            } else if (adFormat == 2) {
                                BreadcrumbLogger.log(new StringBuilder("load inter fail:").append(loadErrorMessage).append(" "));
                            } else if (adFormat == 3) {
                                BreadcrumbLogger.log(new StringBuilder("load rv fail").append(loadErrorMessage).append(" "));
                            }
                            if (MJSDK.getIsUseAdHealth()){
                                TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                                    reportLoadFailRetry();
                                }, 0);
                            }
                            TaskScheduler.INSTANCE.postToWorkerThread(
                                    () -> a_2.mFaLdRse(adFormat, false), 0);
                            handleLoadError(new AdError2(101, "load failed"));
                        }
                        // Returns either way. When a newer adapter is still loading, the load
                        // stays open for its callback.
                        return;
                    }
                } else {// loading success, finish loading
                    // Reaching here means currentAdapter or a loaded fallback exists, so success
                    // is reported without waiting for adapters still loading.
                    hasFatalError = true;
                    if (adFormat == 1) {
                        BreadcrumbLogger.log(new StringBuilder("load banner success "));
                    } else if (adFormat == 2) {
                        BreadcrumbLogger.log(new StringBuilder("load inter success "));
                    } else if (adFormat == 3) {
                        BreadcrumbLogger.log(new StringBuilder("load rv success "));
                    }
                    if (MJSDK.getIsUseAdHealth()){
                        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                            reportLoadSuccessFinal();
                        }, 0);
                    }
                    notifyLoaded();
                }
            } else {// loading order <= sequenceE
                // At or below sequenceE nothing is decided while any adapter is still loading,
                // even if an ad is already available.
                if (loadingAdapters.isEmpty()) {// loading empty
                    if (currentAdapter == null && (null == fallbackAdapter || 2 != fallbackAdapter.status)) { // do not have an available adapter
                        hasFatalError = true;
                        if (adFormat == 1) {
                            BreadcrumbLogger.log(new StringBuilder("load banner fail:").append(loadErrorMessage).append(" "));
                        } else if (adFormat == 2) {
                            BreadcrumbLogger.log(new StringBuilder("load inter fail:").append(loadErrorMessage).append(" "));
                        } else if (adFormat == 3) {
                            BreadcrumbLogger.log(new StringBuilder("load rv fail").append(loadErrorMessage).append(" "));
                        }
                        if (MJSDK.getIsUseAdHealth()) {
                            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                                reportLoadFailImmediate();
                            }, 0);
                        }
                        TaskScheduler.INSTANCE.postToWorkerThread(
                                () -> a_2.mFaLdRse(adFormat, false), 0);
                        handleLoadError(new AdError2(101, "load failed"));
                        return;
                    }else {// loading success, finish loading
                        hasFatalError = true;
                        if (adFormat == 1) {
                            BreadcrumbLogger.log(new StringBuilder("load banner success "));
                        } else if (adFormat == 2) {
                            BreadcrumbLogger.log(new StringBuilder("load inter success "));
                        } else if (adFormat == 3) {
                            BreadcrumbLogger.log(new StringBuilder("load rv success "));
                        }
                        // reportLoadSucceeded differs from reportLoadSuccessFinal only by passing
                        // true instead of false, which marks this wait-for-all path.
                        if (MJSDK.getIsUseAdHealth()){
                            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                                reportLoadSucceeded();
                            }, 0);
                        }
                        notifyLoaded();
                    }
                }
            }
        }
    }

    /**
     * Drops currentAdapter only when it is no longer ready; a ready one survives for showing. The
     * destroy runs later through the scheduler on a captured local reference, so clearing the
     * field right away does not lose the adapter being destroyed.
     */
    @Override
    public final void destroyLoadingAdapters() {
        if (currentAdapter != null && !currentAdapter.isReady()) {

            MA2BaseAdapter adapter = currentAdapter;

            TaskScheduler.INSTANCE.schedule(() -> {
                if (adapter != null) {
                    adapter.onDestroy();
                }
            }, 0);

            currentAdapter = null;
        }
        super.destroyLoadingAdapters();
    }

    /**
     * Prunes and ranks queuedAdapters under queueLock and returns the class names of every kept
     * adapter. For formats 2 and 3 (inter and rv in the logs), queued ads that are no longer ready
     * are removed and destroyed later. If currentAdapter is not ready, it is destroyed and the
     * best queued ad, by priority then priority2, takes its place and leaves the queue. Every kept
     * network is logged in pendingRevenues with "_success".
     */
    @Override
    public final ArrayList getBlockedClasses() {
        final ArrayList<String> classes = new ArrayList<>();
        final ArrayList<String> networks = new ArrayList<>();
        final ArrayList<MA2BaseAdapter> discarded = new ArrayList<>();
        synchronized (queueLock) {
            MA2BaseAdapter best = null;
            for (int i = 0; i < queuedAdapters.size(); ) {
                MA2BaseAdapter adapter = queuedAdapters.get(i);
                if (2 == adFormat || 3 == adFormat) {
                    if (!adapter.isReady()) {
                        discarded.add(adapter);
                        // Removal shifts the next element into slot i, so the loop skips i++ here;
                        // advancing would miss one adapter.
                        queuedAdapters.remove(i);
                        continue;
                    }
                }
                classes.add(adapter.getClass().getName());
                networks.add(adapter.getAdNetwork());
                // Strict comparisons keep the earliest queued adapter on a full tie.
                if (best == null || adapter.getPriority() > best.getPriority()
                        || (adapter.getPriority() == best.getPriority()
                        && adapter.getPriority2() > best.getPriority2())) {
                    best = adapter;
                }
                i++;
            }

            // A ready current is added after the queued ones. When current is replaced, the
            // promoted adapter is already in the list from the loop, and the old current is left
            // out.
            if (currentAdapter != null && currentAdapter.isReady()) {
                classes.add(currentAdapter.getClass().getName());
                networks.add(currentAdapter.getAdNetwork());
            } else {

                MA2BaseAdapter adapter = currentAdapter;

                if (adapter != null) {
                    TaskScheduler.INSTANCE.schedule(() -> {
                        if (adapter != null) {
                            adapter.onDestroy();
                        }
                    },0);
                }

                // best is null when the queue was empty or fully pruned, which leaves
                // currentAdapter null.
                currentAdapter = best;
                if (currentAdapter != null) queuedAdapters.remove(currentAdapter);
            }
        }
        if (!discarded.isEmpty()) {

            // These destroys run on the scheduler, after queueLock is released, on adapters
            // already taken out of the queue.
            TaskScheduler.INSTANCE.schedule(() -> {
                for (MA2BaseAdapter adapter : discarded) {
                    adapter.onDestroy();
                }

                discarded.clear();
            }, 0);
        }
        // networks was filled under queueLock but is written out here under revenueLock, so the
        // two locks are never held together.
        synchronized (revenueLock) {
            for (String network : networks) pendingRevenues.items.add(network + "_success");
        }

        return classes;
    }
    /**
     * Reports one line-item failure with its ADT, priority, error reason and load latency.
     * onLoadError posts it to a worker thread.
     */
    public final void reportLineItemFail(MA2BaseAdapter adapter, String errorReason){
        a_2.aHlLILFl(mediaId, adFormat,
                adapter.getADT(), adapter.getPriority(), slotId,
                errorReason,
                adapter.getLoadLatencyMs());
    }

    /**
     * Price comes from initAdapter.price, or is empty when initAdapter or its price is null.
     * reportLoadSuccessLineItem builds the same payload for an AdapterBase.
     */
    public final void reportLineItemSuccess(MA2BaseAdapter adapter){
        String price = "";
        if (initAdapter != null){
            if (initAdapter.price != null){
                price = initAdapter.price;
            }
        }
        a_2.aHlLILSc(mediaId, adFormat,
                adapter.getADT(), adapter.getPriority(), slotId,
                adapter.getLoadLatencyMs(), price);
    }

    public final void reportLoadSuccessLineItem(AdapterBase adapter){
        String price = "";
        if (initAdapter != null){
            if (initAdapter.price != null){
                price = initAdapter.price;
            }
        }
        a_2.aHlLILSc(mediaId, adFormat,
                adapter.getADT(), adapter.getPriority(), slotId,
                adapter.getLoadLatencyMs(), price);
    }

    /**
     * reportPendingEmpty, reportLoadCheck, reportDrainedOnFail and the two show-timeout reports
     * send the same payload with the pendingRevenues JSON; only the trigger differs.
     */
    public final void reportPendingEmpty(){
        a_2.aHlLSctb(
                this.mediaId, this.adFormat,
                this.slotId, this.pendingRevenues.toJson());
    }

    public final void reportLoadCheck(){
        String slotId = this.slotId;
        a_2.aHlLSctb(mediaId, adFormat, slotId, pendingRevenues.toJson());
    }

    /**
     * The ADT sent is currentAdapter's, else the fallback's when its status is 2, else empty. The
     * false flag marks the path that finished without waiting for every adapter.
     */
    public final void reportLoadSuccessFinal(){
        String adtName = currentAdapter != null ?
                currentAdapter.getADT() :
                (fallbackAdapter != null && 2 == fallbackAdapter.status) ? fallbackAdapter.getADT() : "";

        String price = "";
        if (initAdapter != null){
            if (initAdapter.price != null){
                price = initAdapter.price;
            }
        }
        a_2.aHlLSc(mediaId, adFormat,
                adtName, this.slotId, false,
                getLoadedDuration(), lastPriority, failureLog.toJson(), loadErrorMessage, price);
    }

    /**
     * Used by onAdapterDisplayed. It sends the given adapter's ADT and loaded position instead of
     * currentAdapter and lastPriority.
     */
    public final void reportLoadSuccess(AdapterBase adapter){
        String price = "";
        if (initAdapter != null){
            if (initAdapter.price != null){
                price = initAdapter.price;
            }
        }
        a_2.aHlLSc(mediaId, adFormat,
                adapter.getADT(), this.slotId, false,
                getLoadedDuration(), adapter.getLoadedPosition(), failureLog.toJson(), loadErrorMessage, price);
    }

    /**
     * The three failure reports send identical payloads. evaluateLoadResult posts each one from a
     * different branch.
     */
    public final void reportLoadFailFirst(){
        a_2.aHlLFl(
                this.mediaId, this.adFormat,
                this.slotId, "load failed",
                this.getLoadedDuration(), failureLog.toJson(), this.loadErrorMessage,
                this.pendingRevenues.toJson());
    }

    public final void reportLoadFailRetry(){
        a_2.aHlLFl(
                this.mediaId, this.adFormat,
                this.slotId, "load failed",
                this.getLoadedDuration(), failureLog.toJson(), this.loadErrorMessage,
                this.pendingRevenues.toJson());
    }

    public final void reportLoadFailImmediate(){
        a_2.aHlLFl(
                this.mediaId, this.adFormat,
                this.slotId, "load failed",
                this.getLoadedDuration(), failureLog.toJson(), this.loadErrorMessage,
                this.pendingRevenues.toJson());
    }

    public final void reportLoadSucceeded(){
        // Determine which adapter triggered the load completion
        String name = currentAdapter != null
                ? currentAdapter.getADT()
                : (fallbackAdapter != null && 2 == fallbackAdapter.status
                ? fallbackAdapter.getADT()
                : "");


        String price = "";
        if (initAdapter != null){
            if (initAdapter.price != null){
                price = initAdapter.price;
            }
        }
        a_2.aHlLSc(
                this.mediaId, this.adFormat,
                name, this.slotId, true,
                this.getLoadedDuration(), this.lastPriority, failureLog.toJson(), this.loadErrorMessage, price);
    }
    /**
     * Sends the loaded ad's hashCode as an identifier, or 0 when the adapter has no loaded ad.
     */
    public final void reportLoadedAd(AdapterBase adapter){
        int hash = adapter.loadedAd != null ? adapter.loadedAd.hashCode() : 0;
        a_2.sdLdRse(adFormat, true, hash);
    }
    public final void reportDrainedOnFail(){
        a_2.aHlLSctb(
                this.mediaId, this.adFormat,
                slotId, pendingRevenues.toJson());
    }
}
