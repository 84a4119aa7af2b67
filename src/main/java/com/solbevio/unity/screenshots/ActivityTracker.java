/*
 * Records the most recently resumed activity once it is registered as the application's lifecycle
 * callbacks. Only onActivityResumed changes the record, so the other callbacks are empty, and
 * getCurrentActivityRef hands the record out.
 */
package com.solbevio.unity.screenshots;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** Knows the activity in front (the last one resumed since init), e.g. an ad's activity over the game. */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every tracker instance shares it, and it is null until the first resume after
     * registration; the weak reference lets the tracked activity still be collected, so get() can
     * return null.
     */
    private static Reference<Activity> currentActivityRef;

    static Reference getCurrentActivityRef() {
        return currentActivityRef;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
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
