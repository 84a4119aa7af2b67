/*
 * Forwards each uncaught exception, with its thread, to the wrapped CrashReporter's handleCrash.
 */
package anr;

public final class CrashHandlerAdapter implements Thread.UncaughtExceptionHandler {

    public final CrashReporter crashReporter;

    public CrashHandlerAdapter(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        this.crashReporter.handleCrash(thread, throwable);
    }
}
