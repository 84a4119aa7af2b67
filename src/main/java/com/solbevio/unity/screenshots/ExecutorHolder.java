package com.solbevio.unity.screenshots;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The screenshot tools' worker threads: one for the delayed captures and saves, one for scripts. */
class ExecutorHolder {
    /**
     * Each executor has one thread, so its tasks run one at a time in order. Neither is ever shut
     * down.
     */
    private static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    static ExecutorService getExecutor() {
        return executor;
    }
}
