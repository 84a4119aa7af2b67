/*
 * Rotates banners between two BannerAd slots that share one container view. Each slot reports
 * through the shared adListener. A successful load advances currentIndex and leads to showNextAd,
 * while failures and completions schedule reloads after a backoff from getRetryDelay. showNextAd
 * picks the next ready slot after the one on screen and swaps its view into the container, and
 * scheduleRefresh keeps one timer that shows the next ad periodically. The active, loading and
 * pendingRefresh flags tie these paths together: pause and resume toggle active, and a refresh
 * that comes due while paused is replayed on resume.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mediation.AdInfo;
import mediation.AdResultListener;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

public final class BannerRotator {
    public final MA2BannerViewKeepOne bannerContainer;
    public final String placementId;
    /**
     * Holds the BannerAd slots; the constructor fills two, and release empties it, after which
     * showNextAd and loadCurrentAd return early.
     */
    public final ArrayList ads = new ArrayList<>();
    /**
     * Shared by every slot; turns slot events into rotation steps and forwards most of them to
     * listener.
     */
    public final AdListener2 adListener;
    public final AdResultListener adCallback;
    /**
     * Retry delays in milliseconds, indexed by retryCount minus one in getRetryDelay.
     */
    public final List backoffDelays;

    /**
     * Slot that loadCurrentAd loads next; wrapped to 0 when onAdLoaded pushes it past the end of
     * the list.
     */
    public int currentIndex = 0;
    /**
     * Slot whose view is in the container, or -1 before the first show.
     */
    public int shownIndex = -1;
    public AdListener2 listener;
    public AdResultListener bannerCallback;
    /**
     * Counts consecutive failures and completions; reset to 0 on a successful load and used to
     * pick the backoff delay.
     */
    public int retryCount = 0;
    public boolean active = true;
    /**
     * Set when a refresh came due while inactive, so that resume shows the next ad.
     */
    public boolean pendingRefresh = false;
    /**
     * True while a refresh timer is pending; stops scheduleRefresh from starting a second one.
     */
    public boolean loading = false;
    public String scene;
    /**
     * Level passed to showBanner, which updates it through a one-element array.
     */
    public short lastLevel = 0;

    /** The banner gravity AdManager sets on every banner view. */
    public short bannerPosition = -1;
    public short refreshSeconds = (short) a_2.ma2BannerShowSeconds;
    /**
     * Seconds until the next refresh, taken from getPriceForLevel of the last shown ad; 0 means
     * the default interval is used.
     */
    public float lastDelay = 0.0f;

    public BannerRotator(String placementId, Activity activity, MA2BannerViewKeepOne bannerContainer) {
        this.adListener = new AdListener2() {
            @Override
            public final void onAdLoaded(BaseAdInstance ad) {
                // A successful load clears the backoff and moves loading on to the next slot.
                retryCount = 0;
                currentIndex++;
                scheduleReload();
                // With no timer pending the loaded ad is shown at once; a pending timer shows it
                // when it fires. While paused, the show waits for resume.
                if (active) {
                    if (!loading) {
                        requestNextAd();
                    }
                    postScheduleRefresh(lastDelay);
                } else if (!loading) {
                    pendingRefresh = true;
                }

            }

            @Override
            public final void onAdLoadFailed(String placementId, AdError2 error) {
                ++retryCount;
                if (active) {
                    // The failure reaches listener only when no timer is pending, so it is not
                    // reported on top of a scheduled refresh.
                    if (!loading && listener != null) {
                        listener.onAdLoadFailed(placementId, new AdError2(101, "load banner failed"));
                    }

                    postScheduleRefresh(lastDelay);
                }

                // Reloads after the backoff: the third failure in a row gives retryCount 3, index
                // 2, and a 4000 ms wait.
                TaskScheduler.INSTANCE.schedule(() -> {
                    scheduleReload();
                }, getRetryDelay(BannerRotator.this));
            }

            @Override
            public final void onAdShown(BaseAdInstance ad) {
                if (listener != null) {
                    listener.onAdShown(ad);
                }

            }

            @Override
            public final void onAdShowFailed(BaseAdInstance show, AdError2 ad2) {
                if (listener != null) {
                    listener.onAdShowFailed(show, ad2);
                }

            }

            @Override
            public final void onAdClicked(BaseAdInstance show) {
                // Reports only for a shown slot inside the list; the ad is read now, so the
                // deferred report uses the slot that was clicked.
                if (MJSDK.getIsUseAdHealth() && -1 != shownIndex && shownIndex < ads.size()) {
                    BannerAd bannerAd = (BannerAd) ads.get(shownIndex);
                    TaskScheduler.INSTANCE.schedule(() -> {
                        reportAdEvent(bannerAd);
                    }, 0L);
                }
                if (listener != null) {
                    listener.onAdClicked(show);
                }

            }

            @Override
            public final void onAdPlaying(BaseAdInstance ad) {
                if (listener != null) {
                    listener.onAdPlaying(ad);
                }

            }

            @Override
            public final void onAdCompleted(BaseAdInstance ad) {
                // Points currentIndex back at the completed ad's own slot through its priority
                // string, so the reload targets that slot.
                if (ad instanceof BannerAd) {
                    final BannerAd bannerAd = (BannerAd)ad;
                    String priority = bannerAd.priority;
                    if (!StringUtils.isEmpty(priority)) {
                        currentIndex = Integer.parseInt(priority);
                    }
                }
                retryCount++;
                if (active) {
                    if (!loading && listener != null) {
                        listener.onAdCompleted(ad);
                    }

                    postScheduleRefresh(lastDelay);
                }

                TaskScheduler.INSTANCE.schedule(() -> {
                    scheduleReload();
                }, getRetryDelay(BannerRotator.this));
            }

            @Override
            public final void onAdReset(BaseAdInstance ad) {
                if (listener != null) {
                    listener.onAdReset(ad);
                }

            }

            public final void reportAdEvent(final BannerAd bannerAd) {
                final MA2BaseAdapter adapter = bannerAd.activeAdapter;
                if (null != adapter) {
                    a_2.aHlSwCi(bannerAd.mediaId, bannerAd.adFormat, adapter.getADT(), adapter.getPriority(), bannerAd.slotId, scene, bannerAd.getPriorityValue(), adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID());
                }

            }
        };
        // Relays waterfall results to bannerCallback, which may be set or cleared at any time.
        this.adCallback = new AdResultListener() {
            @Override
            public void onResult(WaterfallAdLoader event) {
                if (null != bannerCallback) {
                    bannerCallback.onResult(event);
                }

            }
        };
        this.backoffDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
        this.placementId = placementId;
        this.bannerContainer = bannerContainer;

        // Creates two slots with priorities "0" and "1"; onAdCompleted relies on each priority
        // matching the slot's list index.
        for(short i = 0; i < 2; ++i) {
            BannerAd ad = new BannerAd(placementId, activity, bannerContainer);
            ad.listener = this.adListener;
            ad.listener2 = this.adCallback;
            ad.priority = Short.toString(i);
            this.ads.add(ad);
        }
    }

    /**
     * Runs showNextAd through TaskScheduler instead of inline.
     */
    public void requestNextAd() {
        TaskScheduler.INSTANCE.schedule(() -> {
            showNextAd();
        }, 0L);
    }

    public void loadCurrentAd() {
        if (!a_2.ccANLa(1)) {
            return;
        }
        TaskScheduler.INSTANCE.schedule(() -> {
            if (ads.isEmpty()) {
                return;
            }

            // An index that onAdLoaded advanced past the end wraps to the first slot.
            if (currentIndex >= ads.size()) {
                currentIndex = 0;
            }

            BannerAd banner = (BannerAd) ads.get(currentIndex);
            int testStatus = banner.getTestStatus();
            if (testStatus == 1 || testStatus == 2 || testStatus == 6) {
                return;
            }

            // Skipping the shown slot keeps the visible banner from being reloaded under it.
            if (currentIndex == shownIndex) {
                return;
            }

            banner.scheduleLoadNext();
        }, 0L);
    }

    /**
     * Returns milliseconds. When c_2.iNCn() is zero or less the last delay, 64000, is used;
     * otherwise retryCount minus one is clamped into the list, so a retryCount of 0 gives 100 ms
     * and 10 gives 64000 ms.
     */
    public static int getRetryDelay(BannerRotator rotator) {
        if (c_2.iNCn() <= 0) {
            return (Integer) rotator.backoffDelays.get(rotator.backoffDelays.size() - 1);
        } else {
            int index = rotator.retryCount - 1;
            if (index >= rotator.backoffDelays.size()) {
                index = rotator.backoffDelays.size() - 1;
            }

            if (index < 0) {
                index = 0;
            }

            return (Integer) rotator.backoffDelays.get(index);
        }
    }

    public void scheduleReload() {
        TaskScheduler.INSTANCE.schedule(() -> {
            loadCurrentAd();
        }, 0L);
    }

    public void pause() {
        TaskScheduler.INSTANCE.schedule(() -> {
            active = false;
        }, 0L);
    }

    public void resume() {
        TaskScheduler.INSTANCE.schedule(() -> {
            active = true;
            // Only a refresh that came due while paused is replayed here; a timer still pending
            // keeps running.
            if (pendingRefresh) {
                pendingRefresh = false;
                requestNextAd();
                postScheduleRefresh(lastDelay);
            }

        }, 0L);
    }

    /**
     * Defers scheduleRefresh through TaskScheduler instead of running it in the caller.
     */
    public void postScheduleRefresh(final float delay) {
        TaskScheduler.INSTANCE.schedule(() -> {
            scheduleRefresh(delay);
        }, 0L);
    }


    public void scheduleRefresh(final float delay) {
        // A pending timer or a paused state starts no new timer, so at most one refresh is
        // scheduled at a time.
        if (this.loading) {
            return;
        }

        if (!this.active) {
            return;
        }

        this.loading = true;
        long refreshMs;
        if (c_2.iNCn() <= 0) {
            refreshMs = 64000L;
        } else {
            refreshMs = (long)this.refreshSeconds * 1000L;
        }

        // A nonzero delay from the last shown ad overrides the default: refreshSeconds 30 gives
        // 30000 ms, but a delay of 1.5 gives 1500 ms.
        if (0.0F != delay) {
            refreshMs = (long)(1000.0F * delay);
        }

        TaskScheduler.INSTANCE.schedule(() -> {
            // Clearing loading first lets the postScheduleRefresh queued below start the next
            // timer.
            loading = false;
            if (active) {
                requestNextAd();
                postScheduleRefresh(lastDelay);
            } else {
                pendingRefresh = true;
            }

        }, refreshMs);
    }

    public void showNextAd() {
        if (this.ads.isEmpty()) {
            return;
        }

        BannerAd bannerAdOption = null;
        // Start after the ad currently shown, wrapping around to the first one
        int nextIndex;
        if (-1 != this.shownIndex && this.shownIndex + 1 < this.ads.size()) {
            nextIndex = this.shownIndex + 1;
        } else {
            nextIndex = 0;
        }
        // retry is the slot where the search stops: the shown slot, or slot 0 before the first
        // show, so the ad on screen is tried last. With two slots and shownIndex 0, slot 1 is
        // checked in the loop and slot 0 afterwards.
        int retry = -1 == this.shownIndex ? 0 : this.shownIndex;

        View nextView = null;
        boolean okToLoad = false;
        // The two are equal only when nothing comes before the stop slot in the search, as before
        // the first show or with a single slot, so the stop slot is tried directly.
        if (nextIndex == retry) {
            bannerAdOption = (BannerAd)this.ads.get(nextIndex);
            okToLoad = bannerAdOption.isReady();
            if (okToLoad) {
                short[] ref = new short[]{this.lastLevel};
                nextView = bannerAdOption.showBanner(ref);
                if (null != nextView) {
                    // The delay is looked up with lastLevel as it was before showBanner's update
                    // is copied back.
                    this.lastDelay = bannerAdOption.getPriceForLevel(this.lastLevel);
                }

                this.lastLevel = ref[0];
            } else {
                ++nextIndex;
                if (nextIndex >= this.ads.size()) {
                    nextIndex = 0;
                }
            }
        }

        if (!okToLoad) {
            // Walks forward with wrap-around until a ready slot is shown or the stop slot is
            // reached.
            while(nextIndex != retry) {
                bannerAdOption = (BannerAd)this.ads.get(nextIndex);
                okToLoad = bannerAdOption.isReady();
                if (!okToLoad) {
                    ++nextIndex;
                    if (nextIndex >= this.ads.size()) {
                        nextIndex = 0;
                    }
                } else {
                    short[] ref = new short[]{this.lastLevel};
                    nextView = bannerAdOption.showBanner(ref);
                    if (null != nextView) {
                        this.lastDelay = bannerAdOption.getPriceForLevel(this.lastLevel);
                    }

                    this.lastLevel = ref[0];
                    break;
                }
            }
            // Falls back to the stop slot itself, which may be the banner already on screen.
            if (!okToLoad) {
                bannerAdOption = (BannerAd)this.ads.get(nextIndex);
                if (bannerAdOption.isReady()) {
                    short[] ref = new short[]{this.lastLevel};
                    nextView = bannerAdOption.showBanner(ref);
                    if (null != nextView) {
                        this.lastDelay = bannerAdOption.getPriceForLevel(this.lastLevel);
                    }

                    this.lastLevel = ref[0];
                }
            }
        }

        // When no slot is ready the current view stays in place and code 101 is reported.
        if (nextView == null) {
            if (null != this.listener) {
                this.listener.onAdLoadFailed(this.placementId, new AdError2(101, "load banner failed"));
            }
        } else {
            if (MJSDK.getIsUseAdHealth()) {
                // create a local copy of offer for constant reference in lambda
                final BannerAd nextAdOffer = bannerAdOption;
                TaskScheduler.INSTANCE.schedule(() -> {
                    reportAdShown(nextAdOffer);
                }, 0L);
            }

            this.shownIndex = nextIndex;
            // The container keeps one banner view. The new view is sized with wrap-content (-2)
            // and centered horizontally, and -1 is the true value for each rule.
            this.bannerContainer.removeAllViews();
            e_2.logEmbraceBreadcrumb("remove view:" + MJSDK.gtAMy());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            if (a_2.getInstance().isBrBtm()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            }

            this.bannerContainer.addView(nextView, params);
            MA2BaseAdapter adapter = bannerAdOption.activeAdapter;
            if (null != adapter) {
                bannerAdOption.scheduleRevenueCallback(adapter);
            }

            if (null != this.listener) {
                this.listener.onAdLoaded(bannerAdOption);
            }

            // Queues loadCurrentAd for currentIndex, which does nothing if that is the slot just
            // shown.
            this.scheduleReload();
        }
    }

    public void reportAdShown(final BannerAd ad) {
        final MA2BaseAdapter adapter = ad.activeAdapter;
        if (null != adapter) {
            // The show time is stored on the ad before the report is made.
            ad.startTimeMillis = System.currentTimeMillis();
            a_2.aHlSwRt(ad.mediaId, ad.adFormat, adapter.getADT(), adapter.getPriority(), ad.slotId, this.scene, adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID());
        }

    }

    public void release() {
        // Tears down later through TaskScheduler. Once the list is cleared, queued loads and shows
        // find no slots and return.
        TaskScheduler.INSTANCE.schedule(() -> {
            this.active = false;
            this.listener = null;
            this.bannerCallback = null;
            this.ads.clear();
            this.bannerContainer.removeAllViews();
        }, 0L);
    }

    public void setScene(final String scene) {
        // scene is set at once for reports, while each slot's placementId is overwritten with it
        // later through TaskScheduler.
        this.scene = scene;
        TaskScheduler.INSTANCE.schedule(() -> {
            Iterator iterator = this.ads.iterator();

            while(iterator.hasNext()) {
                BannerAd ad = (BannerAd)iterator.next();
                ad.placementId = scene;
            }

        }, 0L);
    }
}
