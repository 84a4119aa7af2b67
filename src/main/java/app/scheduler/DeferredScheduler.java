/*
 * Loads a list of tasks and, after a load fails, reloads that task after a delay, holding retries
 * back while paused. initTasks gives each task a PauseCallback and loads it. A failed load comes
 * back through deferTask, which either posts a delayed reload or, if paused, records the task's
 * list index as FALSE in pendingStates. unpause switches those entries to TRUE and reloads them in
 * one batch, and ResumeWatcher calls resume to reload every task at once. paused and pendingStates
 * are read and written under pauseLock, except in initTasks.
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

public final class DeferredScheduler extends AbstractScheduler {
    /**
     * Retry delay in ms, used by postTask and postTasks; when c_2.iNCn() returns zero or less,
     * 64000 is used instead.
     */
    public int delayMillis = 15000;
    public boolean paused = false;

    /**
     * Maps a task's index in tasks to TRUE once it is loading or scheduled, and to FALSE while its
     * retry waits for unpause.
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

        // Pending entries are collected and switched to TRUE under the same lock deferTask uses,
        // so each FALSE entry is picked up by exactly one unpause call.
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

        // Posting happens after the lock is released; an empty list means nothing was pending, so
        // no work is queued.
        if (!toResume.isEmpty()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> { postTasks(toResume); }, 0L);
        }
    }

    public final void deferTask(Task2 task) {
        // indexOf compares with equals and returns -1 for a task not in tasks, and that -1 is
        // still used as the key below.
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
            // The reload goes to the worker thread first, and postTask then schedules it with the
            // retry delay.
            TaskScheduler.INSTANCE.postToWorkerThread(() -> { postTask(task); }, 0L);
        }
    }

    public final void postTask(Task2 task) {
        // When a_2.ccANLa(1) returns false nothing is scheduled, and the task stays marked TRUE
        // with no further retry from this path.
        if (a_2.ccANLa(1)) {
            TaskScheduler.INSTANCE.schedule(() -> { task.load(); },
                    c_2.iNCn() <= 0 ? 64000 : delayMillis);
        }
    }

    /**
     * Batch form of postTask for the indices gathered by unpause; each reload is scheduled
     * separately with the same delay.
     */
    public final void postTasks(ArrayList indices) {
        if (a_2.ccANLa(1)) {
            for (Iterator iter = indices.iterator(); iter.hasNext();) {
                final Integer index = (Integer) iter.next();
                TaskScheduler.INSTANCE.schedule(
                        () -> {
                            // The index is checked when the reload runs, not when it is queued, so
                            // a task list that has shrunk in between skips the missing entry.
                            if (index.intValue() < tasks.size()) {
                                ((Task2) tasks.get(index.intValue())).load();
                            }
                        },
                        c_2.iNCn() <= 0 ? 64000 : delayMillis);
            }
        }
    }

    /**
     * Reloads every task, going through the worker thread and then a zero-delay schedule;
     * ResumeWatcher calls it, and it leaves paused and pendingStates untouched.
     */
    public final void resume() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> { runAll(); }, 0L);
    }

    public final void runAll() {
        if (a_2.ccANLa(1)) {
            TaskScheduler.INSTANCE.schedule(() -> {
                for (Iterator iter = tasks.iterator(); iter.hasNext();) {
                    ((Task2) iter.next()).load();
                }
            }, 0L);
        }
    }

    /**
     * Start path: the worker thread runs startTasksAsync, which schedules initTasks with no delay
     * if a_2.ccANLa(1) allows it.
     */
    public final void launchStartAsync() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> { startTasksAsync(); }, 0L);
    }

    public final void startTasksAsync() {
        if (a_2.ccANLa(1)) {
            TaskScheduler.INSTANCE.schedule(() -> { initTasks(); }, 0L);
        }
    }

    /**
     * Must run before failures can be retried, because it installs the PauseCallback that sends
     * failed loads to deferTask; for distinct tasks these indices match tasks.indexOf.
     */
    public final void initTasks() {
        int index = 0;
        for (Iterator iter = tasks.iterator(); iter.hasNext();) {
            final Task2 task = (Task2) iter.next();
            // The listener is set before load, so events from this first load already reach this
            // scheduler.
            task.listener = new PauseCallback(this, task);
            task.load();
            pendingStates.put(index, Boolean.TRUE);
            index++;
        }
    }

    public DeferredScheduler(ArrayList handlers, ArrayList tasks) {
        super(handlers, tasks);
        // The scheduler's own listener, declared in BaseScheduler, is a ResumeWatcher that calls
        // resume when its ad loads with loadState 3.
        listener = new ResumeWatcher(this);
    }
}
