package adapter;

import com.calratec.sdk.utils.Logger2;
import com.facebook.analytics.h_2;

public abstract class FatalErrorHandler {
    /**
     * Logs first, so the message is recorded before the app exit is requested.
     */
    public static void exitWithError(String message) {
        Logger2.logError(message);
        h_2.getInstance().exitApp();
    }
}
