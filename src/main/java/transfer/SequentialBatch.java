/*
 * Shows one ad unit at a time out of a batch, rotating through units as they load. load posts to a
 * worker thread, which schedules startAll; startAll gives each unit a Listener and starts it
 * loading paused and hidden. Each load result reaches dispatchNext through Listener.onAdLoaded,
 * and while the sequential flag is set, dispatchNext picks the unit to show. onTimeout later marks
 * that unit as shown and reloads it. stop and cancelAll clear the flag, so no further rotation
 * happens.
 */
package transfer;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ads.banner.AdUnit;

import ad.manager.AdListener2;

public final class SequentialBatch extends BannerContainer {
    /**
     * Maps each AdUnit to its state code from dispatchNext; units with no entry have not loaded
     * yet, or were shown and then hidden.
     */
    public final HashMap states = new HashMap();
    /**
     * Delay before onTimeout rotates out a showing unit, unless c_2.iNCn() returns zero or less.
     */
    public int connectTimeout = 15_000;
    /**
     * Delay that Listener waits before retrying a failed load.
     */
    public int readTimeout = 15_000;

    public SequentialBatch(ArrayList tasks, boolean sequential) {
        super(tasks, sequential);
    }

    @Override
    public final void load(AdListener2 adListener2) {
        TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
        taskScheduler.postToWorkerThread(() -> startAllDeferred(adListener2), 0);
    }

    @Override
    public final void stop() {
        this.sequential = false;
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            ((AdUnit) it.next()).hideDelayed();
        }
    }

    @Override
    public final void cancelAll() {
        this.sequential = false;
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            ((AdUnit) it.next()).removeDelayed();
        }
        this.tasks.clear();
        this.states.clear();
    }

    @Override
    public final void start() {
        // The flag must be set first, since dispatchNext does nothing while it is false.
        this.sequential = true;
        dispatchNext();
    }

    public final void onTimeout(final AdUnit adUnit) {
        if (a_2.ccANLa(1)) {
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            Runnable runnable = new Runnable() {
                public final void run() {
                    // Units dropped by cancelAll before the delay ends are left alone. Otherwise
                    // the showing unit becomes state 2 and reloads, and dispatchNext can move on
                    // to another loaded unit.
                    if (!tasks.contains(adUnit)) {
                        return;
                    }
                    states.remove(adUnit);
                    SequentialBatch.this.states.put(adUnit, 2);
                    adUnit.loadDelayed();
                    SequentialBatch.this.dispatchNext();
                }
            };
            int mode = c_2.iNCn();
            long delay;
            if (mode <= 0) {
                delay = 64000;
            } else {
                delay = this.connectTimeout;
            }
            taskScheduler.schedule(runnable, delay);
        }
    }

    public final void startAll(AdListener2 adListener2) {
        for (AdUnit adUnit : (ArrayList<AdUnit>) this.tasks) {
            adUnit.listener = new Listener(this, adListener2, adUnit);
            adUnit.pauseAd();
            adUnit.hideDelayed();
            adUnit.loadDelayed();
        }
    }

    public final void startAllDeferred(final AdListener2 adListener2) {
        if (a_2.ccANLa(1)) {
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            Runnable runnable = new Runnable() {
                public final void run() {
                    SequentialBatch.this.startAll(adListener2);
                }
            };
            taskScheduler.schedule(runnable, 0);
        }
    }

    // States: 0 = loaded and waiting, 1 = showing, 2 = shown and reloading.
    public final void dispatchNext() {
        if (this.sequential) {
            ArrayList loaded = new ArrayList();
            ArrayList shown = new ArrayList();
            ArrayList showing = new ArrayList();
            boolean hasShowing = false;
            // Units are sorted by state. With several showing, the one re-shown is the first in
            // the HashMap's iteration order, and with none showing or loaded, the first shown unit
            // is shown again.
            for (Map.Entry entry : (Set<Map.Entry>) this.states.entrySet()) {
                int intValue = ((Integer) entry.getValue()).intValue();
                if (intValue == 0) {
                    loaded.add((AdUnit) entry.getKey());
                } else if (intValue == 1) {
                    showing.add((AdUnit) entry.getKey());
                    hasShowing = true;
                } else if (intValue == 2) {
                    shown.add((AdUnit) entry.getKey());
                }
            }
            HashMap hashMap = this.states;
            if (hasShowing) {
                ((AdUnit) showing.get(0)).showDelayed();
            } else if (!loaded.isEmpty()) {
                // Example: with tasks [A, B] and states {A: 2, B: 0}, A is hidden and dropped from
                // states. Then B, the first loaded unit in task order, is shown, set to 1 and
                // given a timeout.
                Iterator it = shown.iterator();
                while (it.hasNext()) {
                    AdUnit adUnit = (AdUnit) it.next();
                    adUnit.hideDelayed();
                    hashMap.remove(adUnit);
                }
                Iterator it2 = this.tasks.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    final AdUnit adUnit2 = (AdUnit) it2.next();
                    if (loaded.contains(adUnit2)) {
                        adUnit2.showDelayed();
                        hashMap.remove(adUnit2);
                        hashMap.put(adUnit2, 1);
                        TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
                        taskScheduler.postToWorkerThread(() -> onTimeout(adUnit2), 0);
                        break;
                    }
                }
            } else if (!shown.isEmpty()) {
                ((AdUnit) shown.get(0)).showDelayed();
            }
        }
    }
}
