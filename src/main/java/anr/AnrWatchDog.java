/*
 * Detects a stalled main thread by posting tickTask to the main looper and then sleeping for
 * timeoutMs. If tickTask has not cleared lastTick when the sleep ends, an AnrException is built
 * and given to listener, and anrReported blocks repeats until the next tick clears it. Stalls seen
 * while a debugger is attached are only logged. The run loop and WatchTickTask share lastTick and
 * anrReported across two threads, which is why both are volatile.
 */
package anr;

import anrerror.AnrException;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.calratec.sdk.utils.LogUtil;

/**
 * Thread that monitors the tick time of the UI thread.
 */
public final class AnrWatchDog extends Thread {

    /**
     * onAnr rethrows the unchecked AnrException on this thread, so with the default listener the
     * first reported stall ends run() with an uncaught exception.
     */
    public static final ThrowingAnrHandler DEFAULT_LISTENER = new ThrowingAnrHandler();
    public static final AnrLogHook         DEFAULT_LOG_HOOK = new AnrLogHook();
    public static final AnrDebugHook       DEFAULT_DEBUG_HOOK = new AnrDebugHook();

    /**
     * Bound to the main looper, so tickTask runs only when the main thread reaches it in its
     * message queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WatchTickTask tickTask = new WatchTickTask();

    // Hooks
    public AnrListener listener = DEFAULT_LISTENER;
    public final AnrLogHook logHook = DEFAULT_LOG_HOOK;
    public final AnrDebugHook debugHook = DEFAULT_DEBUG_HOOK;

    public String tag = "";
    /**
     * Zero means the main thread has run tickTask since the last post. Any other value is the
     * total wait in ms since that post: 4000 after one missed round, 8000 after two.
     */
    public volatile long lastTick = 0;
    public volatile boolean anrReported = false;
    public final int timeoutMs = 4000;

    @Override
    public final void run() {
        setName("|ANR-WatchDog|");

        long interval = timeoutMs;
        while (!isInterrupted()) {
            // Posts only after the previous tick was consumed, so at most one tickTask is ever
            // queued.
            boolean needPost = lastTick == 0;
            lastTick += interval;
            if (needPost) {
                mainHandler.post(tickTask);
            }
            try {
                Thread.sleep(interval);
            } catch (final InterruptedException e) {
                LogUtil.logWarn("whatchdog Interrupted: " + e.getMessage());
                return;
            }

            // Check if we were stuck
            if (lastTick != 0 && !anrReported) {

                //noinspection ConstantConditions
                if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    LogUtil.logWarn("watchdog An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                    // Marking the stall as reported means a debugger pause is logged once, not
                    // every 4000 ms, until the main thread ticks again.
                    anrReported = true;
                    continue;
                }


                AnrException anr;
                // tag starts as "", so the tagged form is used unless tag is set to null.
                if (this.tag != null) {
                    anr = AnrException.withTag(lastTick, tag);
                } else {
                    anr = AnrException.of(lastTick);
                }

                // Report ANR
                listener.onAnr(anr);
                interval = timeoutMs;
                anrReported = true;
            }
        }
    }

    static final class AnrLogHook {}

    static final class AnrDebugHook {}

    /**
     * Handler which gets notified when an ANR happens
     */
    public interface AnrListener {
        void onAnr(AnrException anr);
    }

    /**
     * Implementation which just throws the exception
     */
    static final class ThrowingAnrHandler implements AnrListener {
        @Override
        public final void onAnr(AnrException e) {
            throw e;
        }
    }

    /**
     * Runs on the main thread. Clearing lastTick proves the looper is alive and makes the watchdog
     * post a fresh tick. Clearing anrReported allows the next stall to be reported.
     */
    final class WatchTickTask  implements Runnable {
        @Override
        public final void run() {
            lastTick = 0;
            anrReported = false;
        }

    }

}
