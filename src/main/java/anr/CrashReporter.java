/*
 * Classifies and reports crashes that reach handleCrash, either from CrashHandlerAdapter or from
 * loopForever, which restarts the looper after each throwable. Main-thread throwables that isAnr
 * accepts are reported at once with code 1. Other throwables are counted per localized message in
 * reportCounts and reported with code 2 on every sixth occurrence. A failure inside handling is
 * reported with code -1. Traces are built by stackTraceOf and cut by truncate.
 */
package anr;

import android.os.Looper;

import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Intercepts crashes, including ANRs, and reports them.
 */
public final class CrashReporter {

    public final static CrashReporter INSTANCE = new CrashReporter();

    /**
     * Maps a localized message to how many times it has been seen since its last report, from 0 to
     * 5.
     */
    public final ConcurrentHashMap<String, Integer> reportCounts  = new ConcurrentHashMap<String, Integer>();

    public static String truncate(String msg) {
        if (StringUtils.isEmpty(msg))
            return "";

        int l = msg.length();
        // A 2500-character text comes back as its first 2000 characters; null or empty gives "".
        return l > 2000 ?  msg.substring(0, 2000) : msg;
    }

    public static String stackTraceOf(Throwable t) {
        if (t == null)
            return "";

        StringBuilder builder = new StringBuilder();
        // A missing message appears as the text "null" in the header line; each frame follows on
        // its own CRLF-terminated line.
        builder.append(t.getClass().getName()).append(": ").append(t.getMessage()).append("\r\n");

        StackTraceElement[] stackTrace = t.getStackTrace();
        for (StackTraceElement o : stackTrace) {
            builder.append(o.toString()).append("\r\n");
        }

        return builder.toString();
    }

    /**
     * Never returns. Each throwable that escapes Looper.loop() is passed to handleCrash as if
     * thrown on the main looper's thread, and then the loop starts again on the calling thread.
     */
    public static void loopForever(CrashReporter thiz) {
        while (true) {
            try {
                // Main loop
                for (; ; ) {
                    Looper.loop();
                }
            } catch (Throwable throwable) {
                // Crash!
                thiz.handleCrash(Looper.getMainLooper().getThread(), throwable);
            }
        }
    }

    /**
     * Starts true for any non-empty message that matches none of the listed system cases. It is
     * forced true if one of the 20 outermost frames is Choreographer.doFrame, else if the
     * localized message starts with "ANR". Example: a NullPointerException mentioning "null object
     * reference" with no doFrame frame is false, unless its message starts with "ANR".
     */
    public static boolean isAnr(final Throwable throwable) {
        String msg = throwable.getMessage();
        // A non-empty message that matches none of the known system issues counts
        boolean anr = !StringUtils.isEmpty(msg)
                && !((throwable instanceof NullPointerException && msg.contains("null object reference"))
                    || (msg.contains("can't deliver broadcast"))
                    || (msg.contains("Error receiving broadcast Intent") && msg.contains("com.android.vending.billing"))
                    || (throwable instanceof RuntimeException && msg.contains("DeadSystemException"))
                    || (throwable instanceof RuntimeException && msg.contains("Using WebView from more than one")));

        /*
         * Check the last 20 frames for Choreographer.doFrame
         */
        for (int i = throwable.getStackTrace().length - 1;
             i > -1 && (throwable.getStackTrace().length - i <= 20); i--) {
            StackTraceElement element = throwable.getStackTrace()[i];
            if ("android.view.Choreographer".equals(element.getClassName())
                    && "Choreographer.java".equals(element.getFileName())
                    && "doFrame".equals(element.getMethodName())) {
                anr = true;
                break;
            }
        }

        if (!anr) {
            // Check the exception message (if available)
            String errorMessage = throwable.getLocalizedMessage();

            // For example, "ANR in main" gives true here.
            anr |= !StringUtils.isEmpty(errorMessage) && errorMessage.startsWith("ANR");
        }

        return anr;
    }

    public final void handleCrash(final Thread thread, final Throwable throwable) {
        try {
            LogUtil.logWarn("check error happened", thread.getId(), thread.getName(), throwable.getMessage());

            // Only the main looper's thread can take this path; an ANR-like throwable on another
            // thread goes through the counting below.
            if (thread == Looper.getMainLooper().getThread() && isAnr(throwable)) {
                // Reported right away, without throttling
                com.facebook.analytics.h_2.neCaHan(1,
                        thread.getName(),
                        truncate(stackTraceOf(throwable)),
                        truncate(stackTraceOf(throwable.getCause()))
                );
                com.facebook.analytics.e_2.TGFlu();
                return;
            }

            String errorMessage = throwable.getLocalizedMessage();

            // Throwables with no localized message are neither counted nor reported.
            if (!StringUtils.isEmpty(errorMessage)) {
                Integer count = reportCounts.get(errorMessage);
                if (count == null)
                    count = 0;

                if (count < 5) {
                    reportCounts.put(errorMessage, count + 1);
                } else {
                    for (StackTraceElement element : throwable.getStackTrace()) {
                        element.toString();
                    }

                    // Report once the same message has been seen often enough
                    com.facebook.analytics.h_2.neCaHan(2,
                            thread.getName(),
                            truncate(stackTraceOf(throwable)),
                            truncate(stackTraceOf(throwable.getCause()))
                    );
                    com.facebook.analytics.e_2.TGFlu();

                    // Resetting to 0 means the same message is reported again only after six more
                    // occurrences: the 6th, 12th, 18th and so on.
                    reportCounts.put(errorMessage, 0);
                }
            }
        } catch (Throwable anotherThrowable) {
            for (StackTraceElement element : anotherThrowable.getStackTrace()) {
                element.toString();
            }

            // Any failure while handling, such as a null thread or throwable, is reported with
            // code -1 under the current thread's name and is not rethrown.
            com.facebook.analytics.h_2.neCaHan(
                    -1,
                    Thread.currentThread().getName(),
                    truncate(stackTraceOf(anotherThrowable)),
                    truncate(stackTraceOf(anotherThrowable.getCause()))
            );
        }
    }
}
