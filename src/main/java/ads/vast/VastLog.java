/*
 * Static facade that forwards every call to one shared Logger named "VastLog". A level set through
 * setLogLevel therefore applies to all callers of the error, debug and info methods.
 */
package ads.vast;

import com.explorestack.iab.utils.Logger;

public abstract class VastLog {

    private static final Logger logger = new Logger("VastLog");

    public static void logError(String tag, Throwable e) {
        logger.e(tag, e);
    }

    public static void logDebug(String tag, String message, Object... args) {
        logger.d(tag, message, args);
    }

    public static void logInfo(String tag, String message, Object... args) {
        logger.i(tag, message, args);
    }

    public static void setLogLevel(Logger.LogLevel level) {
        // Passes the level to the logger's n method.
        logger.n(level);
    }
}
