/*
 * Wraps an AppLovin MAX MaxAdView as a banner unit. The constructor picks an adaptive-width view
 * when a nonzero pixel width is available, and it attaches load and revenue listeners. A stored
 * response is handed to the view as a local extra parameter, either at once in setAdResponse or at
 * the next loadAd, and MaxBannerListener.onAdLoaded completes its lifecycle. The load call itself
 * runs on a worker thread.
 */
package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import ad.manager.AdError2;

public final class MaxBanner extends AdUnit {
    public boolean loaded = false;
    public long loadStartTime2 = 0;

    public MaxBanner(String slotId, Activity activity) {
        // When gctmWhPx returns nonzero, the constructor that takes a format is used, and the same
        // width is set below as adaptive_banner_width. With zero, the two-argument constructor is
        // used instead.
        super(slotId, activity, a_2.getInstance().gctmWhPx() != 0 ? new MaxAdView(slotId, MaxAdFormat.BANNER, activity) : new MaxAdView(slotId, activity));

        MaxAdView maxAdView = (MaxAdView) this.view;
        if (maxAdView != null) {
            maxAdView.setExtraParameter("adaptive_banner", "true");
            int viewWidth = a_2.getInstance().gctmWhPx();
            if (viewWidth != 0) {
                maxAdView.setLocalExtraParameter("adaptive_banner_width", viewWidth);
            }
            maxAdView.setCustomData(a_2.gMxCsDa());
            maxAdView.setListener(new MaxBannerListener(this));
            maxAdView.setRevenueListener(new MaxRevenueListener(this));
        }
    }

    @Override
    public final void loadAd() {
        MaxAdView maxAdView = (MaxAdView) this.view;
        if (maxAdView != null) {
            // Attaching the response clears the field and moves loadState to 2, so the response is
            // attached only once. onAdLoaded then sets loadState to 3.
            if (response != null) {
                maxAdView.setLocalExtraParameter("amazon_ad_response", response);
                response = null;
                loadState = 2;
            }

            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                a_2.sMMNUKW(1);
                maxAdView.loadAd();
            }, 0);
        } else {
            handleLoadError(new AdError2(102, "null MaxAdView"));
        }
    }

    @Override
    public final void resumeAd() {
        MaxAdView maxAdView = (MaxAdView) this.view;
        if (maxAdView != null) {
            maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "false");
            maxAdView.startAutoRefresh();
        }
    }

    @Override
    public final void pauseAd() {
        MaxAdView maxAdView = (MaxAdView) this.view;
        if (maxAdView != null) {
            maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public final boolean isReady() {
        return loaded;
    }

    @Override
    public final void destroyView(ViewGroup viewGroup) {
        ((MaxAdView) viewGroup).destroy();
    }

    @Override
    public final void setAdResponse(Object o) {
        storeResponse(o);
        MaxAdView maxAdView = (MaxAdView) this.view;
        // The response is applied at once when the view exists. After remove the view is null, so
        // the response stays stored at loadState 1.
        if (maxAdView != null && response != null) {
            maxAdView.setLocalExtraParameter("amazon_ad_response", response);
            response = null;
            loadState = 2;
        }
    }

    @Override
    public final void storeResponse(Object o) {
        response = o;
        loadState = 1;
    }
}
