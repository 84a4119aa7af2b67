package com.calratec.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks after a delay: on the main thread, or one after another on the worker thread
 * (a HandlerThread, so tasks there may use a Looper), or at once on a thread pool.
 */
public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();

    public final HandlerThread handlerThread = new HandlerThread("TaskScheduler");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workerHandler;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private TaskScheduler() {
        // The thread must be started before getLooper, which waits until the thread's Looper
        // exists.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    public void schedule(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void postToWorkerThread(Runnable task, long delayMillis) {
        workerHandler.postDelayed(task, delayMillis);
    }

    public void execute(Runnable task) {
        // Runs on the worker thread, in order with the other posted tasks, not on the pool.
        postToWorkerThread(task, 0L);
    }

    public void executeOnThreadPool(Runnable task) {
        // Cached pool: threads are made as needed, with no bound, and tasks may run side by side.
        pool.execute(task);
    }
}
