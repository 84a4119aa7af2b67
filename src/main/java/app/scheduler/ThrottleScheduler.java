/*
 * Follows the same pause-aware retry flow as DeferredScheduler, but each retry waits a delay
 * picked from ThrottleBase.delays by the task's retryCount, and the gate checked is a_2.ccANLa(2).
 * startTasks gives each task a ThrottleCallback and loads it. Failures return through deferTask,
 * which posts a delayed reload or, while paused, marks the task's index FALSE in pendingStates
 * until unpause reloads it. ThrottleWatcher calls resume to reload all tasks with no delay.
 */
package app.scheduler;

import loader.Task2;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ThrottleScheduler extends ThrottleBase {
    public boolean paused = false;
    /**
     * The key is a task's position in tasks; TRUE means loading or scheduled, and FALSE means a
     * failed task held back by pause.
     */
    public final HashMap pendingStates = new HashMap();
    public final Object pauseLock = new Object();

    public final void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public final void unpause() {
        ArrayList toResume = new ArrayList();
        // FALSE entries are collected and switched to TRUE under pauseLock, so each held task is
        // handed to runTasks only once, even if unpause is called twice.
        synchronized (pauseLock) {
            paused = false;
            final Set indices = pendingStates.keySet();
            for (Iterator iter = indices.iterator(); iter.hasNext();) {
                final Integer index = (Integer) iter.next();
                final Boolean state = (Boolean) pendingStates.get(index);
                if (state != null && !state.booleanValue()) {
                    toResume.add(index);
                }
            }

            for (Iterator toPutIter = toResume.iterator(); toPutIter.hasNext();) {
                pendingStates.put(toPutIter.next(), Boolean.TRUE);
            }
        }

        if (!toResume.isEmpty()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> { runTasks(toResume); }, 0L);
        }
    }

    public final void deferTask(Task2 task) {
        // This is -1 when the task is not in tasks (equals comparison), and that key is still
        // recorded.
        final int index = tasks.indexOf(task);
        boolean canPost = false;

        // While paused, the task is only marked pending; unpause() reschedules it.
        synchronized (pauseLock) {
            if (paused) {
                pendingStates.put(index, Boolean.FALSE);
                canPost = false;
            } else {
                pendingStates.put(index, Boolean.TRUE);
                canPost = true;
            }
        }

        if (canPost) {
            // Goes to the worker thread, and postTask then schedules it after computeDelay's
            // back-off.
            TaskScheduler.INSTANCE.postToWorkerThread(() -> { postTask(task); }, 0L);
        }
    }

    public final void postTask(Task2 task) {
        // When a_2.ccANLa(2) returns false no reload is scheduled, leaving the task marked TRUE
        // with no further retry from here.
        if (a_2.ccANLa(2)) {
            TaskScheduler.INSTANCE.schedule(() -> { task.load(); },
                    computeDelay(task));
        }
    }

    public final void runTasks(ArrayList indices) {
        if (a_2.ccANLa(2)) {
            for (Iterator iter = indices.iterator(); iter.hasNext();) {
                final Integer index = (Integer) iter.next();
                // Indices beyond the current list size are skipped. Unlike DeferredScheduler, the
                // check runs when the reload is queued, and the delay is computed at that point
                // from the task's retryCount.
                if (index.intValue() < tasks.size()) {
                    final Task2 task = (Task2) tasks.get(index.intValue());
                    TaskScheduler.INSTANCE.schedule(() -> { task.load(); },
                            computeDelay(task));
                }
            }
        }
    }

    // Picks the back-off delay by retry count, clamped to the list bounds.
    public final int computeDelay(Task2 task) {
        // When c_2.iNCn() is zero or less, the last and longest delay, 64000 ms, is used whatever
        // the retry count.
        if (c_2.iNCn() <= 0) {
            return ((Integer) delays.get(delays.size() - 1)).intValue();
        }
        // retryCount 1 gives index 0 (100 ms) and 3 gives index 2 (4000 ms). retryCount 9 gives 8,
        // which is clamped to 6 (64000 ms). A retryCount of 0 or less gives index 0.
        int delayIndex = task.retryCount - 1;
        delayIndex = delayIndex >= delays.size() ? delays.size() - 1 : delayIndex;
        delayIndex = delayIndex < 0 ? 0 : delayIndex;
        return ((Integer) delays.get(delayIndex)).intValue();
    }

    /**
     * Reloads every task with no back-off and ignores paused and pendingStates; ThrottleWatcher
     * calls it.
     */
    public final void resume() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> { runAll(); }, 0L);
    }

    /**
     * Schedules startTasks with no delay, but only when a_2.ccANLa(2) allows it.
     */
    public final void launchStart() {
        if (a_2.ccANLa(2)) {
            TaskScheduler.INSTANCE.schedule(() -> { startTasks(); }, 0L);
        }
    }

    /**
     * Entry point: the worker thread runs launchStart, which in turn runs startTasks.
     */
    public final void launchStartAsync() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> { launchStart(); }, 0L);
    }

    public final void runAll() {
        if (a_2.ccANLa(2)) {
            TaskScheduler.INSTANCE.schedule(() -> {
                for (Iterator iter = tasks.iterator(); iter.hasNext();) {
                    ((Task2) iter.next()).load();
                }
            }, 0L);
        }
    }

    /**
     * Installs the ThrottleCallback that sends failures to deferTask, so it must run before any
     * failed load can be retried; for distinct tasks the index matches tasks.indexOf.
     */
    public final void startTasks() {
        int index = 0;
        for (Iterator iter = tasks.iterator(); iter.hasNext();) {
            final Task2 task = (Task2) iter.next();
            task.listener = new ThrottleCallback(this, task);
            task.load();
            pendingStates.put(index, Boolean.TRUE);
            index++;
        }
    }

    public ThrottleScheduler(ArrayList handlers, ArrayList tasks) {
        super(handlers, tasks);
        // The scheduler's own listener is a ThrottleWatcher, which calls resume when an ad loads
        // with cooldownCount 3.
        listener = new ThrottleWatcher(this);
    }
}
