/*
 * Wraps an AdMob AdView as an AdUnit banner whose load always ends on a background path. The
 * constructor sets the ad unit id and size, then attaches a load/click listener and an
 * AdMobPaidListener. loadAd picks either a fresh AdRequest or the preloaded one held in response.
 * loadWithRequest stamps a start time and a new mediaId, then posts startLoad to a worker thread,
 * which may swap in a configured ad unit id, optionally posts reportHealth, and schedules the
 * AdView load. isReady only reports the loaded flag.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.UUID;

import ad.manager.AdError2;
import sql.render.ConfigParser;

public final class AdMobBanner2 extends AdUnit {

    /**
     * Last paid value in currency units, micros divided by one million, written by
     * AdMobPaidListener on each paid event.
     */
    public double revenue = 0;
    public long loadStartTime4 = 0;
    public boolean loaded = false;

    public AdMobBanner2(String slotId, Activity activity) {
        super(slotId, activity , new AdView(activity));
        AdView adView = (AdView) view;
        if (null != adView) {
            adView.setAdUnitId(slotId);
            // Getting the size needs a Context, so the size step is skipped when the activity
            // reference has been cleared.
            if (null != activityRef.get()) {
                Context context = ((Activity) activityRef.get()).getApplicationContext();
                AdSize adSize = a_2.getInstance().getAdSize(context);
                adView.setAdSize(adSize);
            }
            AdMobBannerListener listener = new AdMobBannerListener(this, adView);
            adView.setAdListener(listener);
            AdMobPaidListener paidListener = new AdMobPaidListener(this, adView);
            adView.setOnPaidEventListener(paidListener);
        }
    }

    @Override
    public final boolean isReady() {
        return loaded;
    }

    @Override
    public final void loadAd() {
        // With no preloaded request, a new empty AdRequest is built; otherwise loadState 2 marks
        // that the preloaded request is the one in use.
        if (null == response) {
            AdRequest adRequest = new AdRequest.Builder().build();
            loadWithRequest(adRequest);
        } else {
            // load with the preloaded request
            loadState = 2;
            // response is cast to AdRequest, so anything stored there must be an AdRequest or this
            // line throws ClassCastException.
            AdRequest preloadAdRequest = (AdRequest) response;
            loadWithRequest(preloadAdRequest);
        }
    }

    @Override
    public final void destroyView(ViewGroup container) {
        AdView adView = (AdView) container;
        adView.destroy();
    }

    @Override
    public final void resumeAd() {
        AdView adView = (AdView) view;
        if (null != adView) {
            adView.resume();
        }
    }

    @Override
    public final void pauseAd() {
        AdView adView = (AdView) view;
        if (null != adView) {
            adView.pause();
        }
    }

    public final void loadWithRequest(AdRequest adRequest) {
        AdView adView = (AdView) view;
        if (adView != null) {
            // Start time and mediaId are refreshed for every attempt, so health reports for this
            // load share one id; the rest of the work leaves the caller's thread.
            loadStartTime  = System.currentTimeMillis();
            mediaId = UUID.randomUUID().toString();
            TaskScheduler.INSTANCE.postToWorkerThread(() -> startLoad(adView, adRequest), 0);
        } else {
            // Without an AdView no load is attempted, and the failure goes straight to
            // handleLoadError with code 102.
            handleLoadError(new AdError2(102, "null AdView"));
        }
    }

    public final void startLoad(AdView adView, AdRequest adRequest) {
        // A configured id replaces slotId only when it is non-empty and the AdView has no ad unit
        // yet, since an AdView accepts its ad unit id only once. Otherwise the AdView keeps its
        // current ad unit.
        String adUnitId = ConfigParser.parse(a_2.rAobClCI(1)).getString("id");
        if (!StringUtils.isEmpty(adUnitId) && StringUtils.isEmpty(adView.getAdUnitId())) {
            slotId = adUnitId;
            adView.setAdUnitId(slotId);
        }
        // The health report is posted as its own task, and the AdView load is queued through
        // TaskScheduler.schedule rather than the worker queue.
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(this::reportHealth, 0);
        }
        TaskScheduler.INSTANCE.schedule(() -> adView.loadAd(adRequest), 0);
    }

    public final void reportHealth() {
        // Reads the mediaId from loadWithRequest and the slotId that startLoad may have replaced,
        // so it depends on both having run first.
        a_2.aHlLRt(mediaId, 1, slotId);
    }
}
