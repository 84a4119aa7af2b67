/*
 * Wraps a Google Mobile Ads AdView as a banner unit. The constructor sets the unit id, the size
 * and two listeners. loadAd either builds a default request or reuses a stored one, and
 * loadRequest gives each attempt a start time and a fresh random id before loading. Resume, pause
 * and destroy are forwarded to the AdView.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.UUID;

import ad.manager.AdError2;

public final class AdMobBanner extends AdUnit {
    public boolean loaded = false;
    public double revenue = 0.0d;
    public long timestamp = 0;

    public AdMobBanner(String slotId, Activity activity) {
        super(slotId, activity, new AdView(activity));

        AdView adView = (AdView) this.view;
        if (adView != null) {
            adView.setAdUnitId(this.slotId);

            // The size is set only while the activity reference is still live, and it is computed
            // from the application context rather than the activity.
            if (activityRef.get() != null) {
                Context context = ((Activity) activityRef.get()).getApplicationContext();
                adView.setAdSize(a_2.getInstance().getAdSize(context));
            }

            adView.setAdListener(new AdMobBannerListener2(this, adView));
            adView.setOnPaidEventListener(new BannerRevenueListener(this, adView));
        }
    }

    @Override
    public final void loadAd() {
        // A stored response is reused as the request, so it must be an AdRequest or the cast
        // throws ClassCastException. When nothing is stored, a default request is built.
        if (response == null) {
            loadRequest(new AdRequest.Builder().build());
        } else {
            loadState = 2;
            loadRequest((AdRequest) response);
        }
    }

    @Override
    public final void resumeAd() {
        AdView adView = (AdView) this.view;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void pauseAd() {
        AdView adView = (AdView) this.view;
        if (adView != null) {
            adView.pause();
        }
    }

    public final void loadRequest(AdRequest adRequest) {
        AdView adView = (AdView) this.view;
        if (adView != null) {
            // Each attempt gets a new start time and a new UUID. When ad health is on,
            // reportHealth sends that id with the slot id from a worker thread.
            loadStartTime = System.currentTimeMillis();
            mediaId = UUID.randomUUID().toString();

            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::reportHealth, 0);
            }

            adView.loadAd(adRequest);
        } else {
            handleLoadError(new AdError2(102, "null AdView"));
        }
    }

    public final void reportHealth() {
        a_2.aHlLRt(mediaId, 1,
                slotId);
    }

    @Override
    public final boolean isReady() {
        return loaded;
    }

    @Override
    public final void destroyView(ViewGroup viewGroup) {
        ((AdView) viewGroup).destroy();
    }
}
