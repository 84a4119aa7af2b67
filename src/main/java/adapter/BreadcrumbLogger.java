/*
 * Appends MJSDK.gtAMy() to the caller's builder, changing it, then logs the text as a breadcrumb.
 */
package adapter;

import com.calratec.sdk.base.MJSDK;
import com.facebook.analytics.e_2;

public abstract class BreadcrumbLogger {
    public static void log(StringBuilder builder) {
        builder.append(MJSDK.gtAMy());
        e_2.logEmbraceBreadcrumb(builder.toString());
    }
}
