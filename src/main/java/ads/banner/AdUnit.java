/*
 * Base class for banner units that own one ad view. show, hide and remove act on that view
 * directly, and the *Delayed variants schedule the same work through TaskScheduler. Subclasses
 * supply loading, pausing, readiness and destruction, and they share a stored response whose
 * progress loadState tracks. After remove the view is null, so later show and hide calls only log
 * an error.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.h_2;

import ad.manager.BaseAdInstance;
import json.JsonParams;

public abstract class AdUnit extends BaseAdInstance {

    public ViewGroup view;
    public String adUnitId;
    public Object response;
    // 0: no response, 1: response stored, 2: response applied to a load, 3: load with response done
    public int loadState = 0;

    public AdUnit(String slotId, Activity activity, ViewGroup viewGroup) {
        super(slotId, activity);
        this.view = viewGroup;
    }

    public final void show() {
        View view = this.view;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // bringToFront is called on the parent, which lifts the banner's container within its
            // own parent. A view with no parent is only made visible.
            if (view.getParent() != null) {
                ((View) (view.getParent())).bringToFront();
            }

            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                h_2.neLgOtPt("", "show banner success");
            }, 0);
        } else {
            LogUtil.logError("show banner failed, null view");
        }
    }

    public final void hide() {
        View view = this.view;
        if (view != null) {
            view.setVisibility(View.GONE);
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                h_2.neLgOtPt("", "hide banner success");
            }, 0);
        } else {
            LogUtil.logError("hide banner failed, null view");
        }
    }

    public final void loadDelayed() {
        TaskScheduler.INSTANCE.schedule(() -> {
            state = 1;
            loadAd();
        }, 0);
    }

    public final void showDelayed() {
        TaskScheduler.INSTANCE.schedule(this::show, 0);
    }

    public final void hideDelayed() {
        TaskScheduler.INSTANCE.schedule(this::hide, 0);
    }

    public final void remove() {
        // The view is detached, destroyed and then set to null. A second call therefore does
        // nothing, and later subclass loads fail with code 102 instead of touching a destroyed
        // view.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            destroyView(view);
            view = null;
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                h_2.neLgOtPt("", "remove banner success");
            }, 0);
        }
    }

    public final void removeDelayed() {
        TaskScheduler.INSTANCE.schedule(this::remove, 0);
    }

    public abstract void loadAd();

    public abstract void resumeAd();

    public abstract void pauseAd();

    public abstract void destroyView(ViewGroup viewGroup);

    @Override
    public abstract boolean isReady();

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void prepareReport(JsonParams jsonParams) {
    }

    /**
     * Sets loadState to 1. Each subclass decides when the response is attached to a load and moves
     * it to 2.
     */
    public void storeResponse(Object o) {
        response = o;
        loadState = 1;
    }

    public void setAdResponse(Object o) {
        storeResponse(o);
    }
}
