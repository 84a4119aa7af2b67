package anrerror;

import android.os.Looper;

/**
 * An ANR seen by the watchdog: how long the main thread has been stuck, with the main thread's stack at that
 * moment as this exception's stack trace. Unchecked, so a listener may throw it.
 */
public final class AnrException extends RuntimeException {
    public final long duration;

    private AnrException(String message, long duration) {
        super(message);
        this.duration = duration;
        // The trace is the main thread's at construction, not that of the thread building this, so
        // it shows where the main thread is stuck.
        setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
    }

    /** The main thread has not run for duration ms; tag names the watchdog. */
    public static AnrException withTag(long duration, String tag) {
        return new AnrException("ANR " + tag + " main thread blocked for " + duration + " ms", duration);
    }

    public static AnrException of(long duration) {
        return new AnrException("ANR main thread blocked for " + duration + " ms", duration);
    }
}
