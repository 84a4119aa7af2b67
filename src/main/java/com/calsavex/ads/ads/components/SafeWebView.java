/*
 * Abstract WebView base that adds three things: a static check for an installed system WebView
 * package, a guarded setOverScrollMode that logs instead of throwing, and a touch hook that
 * reports each dispatched event to a brand-safety touch detector before normal handling.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.calsavex.ads.Controller;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.List;

public abstract class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
    }

    public static boolean isGoogleWebViewInstalled(final Context context) {
        // Lists installed apps, including those uninstalled with their data kept, and matches the
        // package name without regard to case.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (ApplicationInfo info : packages) {
            if (info.packageName.equalsIgnoreCase("com.google.android.webview")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try{
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // Only exceptions with a message are printed and sent to the controller log at level
            // 2; message-less ones are dropped silently.
            if (e.getMessage() != null) {
                e.printStackTrace();
                Controller.getInstance().logMessage("WebView Error: " + Log.getStackTraceString(e), 2, "SafeWebView");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reported before the normal dispatch, so the detector sees every event whatever the
        // dispatch returns.
        DetectTouchUtils.webViewOnTouch("io.display.sdk", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
