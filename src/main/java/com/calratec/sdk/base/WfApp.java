/*
 * Keeps the class name of the most recently resumed activity through lifecycle callbacks it
 * registers on itself in onCreate, and compares that name with the launcher activity declared for
 * this package to tell whether the launcher is in front. Only the resume callback holds state; the
 * other callbacks do nothing.
 */
package com.calratec.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's Application: it keeps the name of the activity on top, so the ad code can tell when
 * the game's own (launcher) activity is back in front.
 */
public class WfApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts empty, so isGameActivityTop is false before the first resume, except when the package
     * has no launcher and both sides are "".
     */
    private String topActivityName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration onActivityResumed is never called and the name stays "".
        registerActivityLifecycleCallbacks(this);
    }

    public String getTopActivityName() {
        return topActivityName;
    }

    public String getManifestLauncherActivity() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // "" when the package declares no launcher activity or its intent has no component.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    public boolean isGameActivityTop() {
        return topActivityName.equals(getManifestLauncherActivity());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause or stop, so after the app goes to the background the name is still
        // that of the last activity resumed.
        topActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
