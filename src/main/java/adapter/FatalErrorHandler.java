/*
 * Logs the message, then calls exitApp on h_2.getInstance(); AssetCopier calls it on copy
 * failures.
 */
package adapter;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.analytics.h_2;

public abstract class FatalErrorHandler {
    public static void exitWithError(String message) {
        LogUtil.logError(message);
        h_2.getInstance().exitApp();
    }
}
