package ads.banner;

import com.calratec.sdk.base.MJSDK;
import com.facebook.analytics.e_2;

/**
 * Abstract holder for a static helper. logAndCheck mutates the caller's builder.
 */
public abstract class AdHealthLog {
    public AdHealthLog() {
    }

    // Appends the SDK tag, logs the breadcrumb and tells whether ad health reporting is on
    public static boolean logAndCheck(StringBuilder b) {
        b.append(MJSDK.gtAMy());
        e_2.logEmbraceBreadcrumb(b.toString());
        return MJSDK.getIsUseAdHealth();
    }
}
