package com.calratec.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * An Application that knows which activity is on top, so the ad code can tell whether the game
 * (the manifest's launcher activity) is back in front after an ad.
 */
public class WfApp extends Application implements Application.ActivityLifecycleCallbacks {
    public String topActivityName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    public String getTopActivityName() {
        return topActivityName;
    }

    public String getManifestLauncherActivity() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    public boolean isGameActivityTop() {
        return topActivityName.equals(getManifestLauncherActivity());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivityName = activity.getClass().getName();
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
