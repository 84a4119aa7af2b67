/*
 * Wraps an MA2BannerViewKeepOne as an AdUnit. Its callbacks are wired to MA2BannerListener and its
 * revenue to a RevenueReporter. Load, pause, resume and scene changes are forwarded to the view's
 * BannerRotator. Readiness is decided by asking the rotator's BannerAd entries in turn rather than
 * by reading a flag.
 */
package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.calratec.sdk.ma2.MA2BannerViewKeepOne;

import ad.manager.AdError2;
import adapter.BannerAd;
import adapter.BannerRotator;

public final class BannerAdUnit extends AdUnit {
    /**
     * The view is always created here and handed to the superclass. The listeners are attached
     * only if the stored view field is non-null.
     */
    public BannerAdUnit(final String adSlotId, final Activity act) {
        super(adSlotId, act, new MA2BannerViewKeepOne(adSlotId, act));

        MA2BannerViewKeepOne adView = ((MA2BannerViewKeepOne) view);
        if (null != adView) {
            adView.setListener(new MA2BannerListener(this));
            adView.setRevenueListener(new RevenueReporter());
        }
    }

    @Override
    public final void loadAd() {
        MA2BannerViewKeepOne adView = ((MA2BannerViewKeepOne) view);
        if (null != adView) {
            // Loading is delegated to the rotator's scheduleReload. A missing view is reported as
            // a load failure with code 102.
            adView.bannerManager.scheduleReload();
        } else {
            this.notifyLoadFailed(new AdError2(102, "null MA2BannerViewKeepOne"));
        }
    }

    @Override
    public final void resumeAd() {
        MA2BannerViewKeepOne adView = ((MA2BannerViewKeepOne) view);
        if (null != adView) {
            adView.bannerManager.resume();
        }
    }

    @Override
    public final void pauseAd() {
        MA2BannerViewKeepOne adView = ((MA2BannerViewKeepOne) view);
        if (null != adView) {
            adView.bannerManager.pause();
        }
    }

    @Override
    public final boolean isReady() {
        // Returns false for a missing view or an empty rotator. Otherwise it returns true as soon
        // as any BannerAd reports ready.
        boolean ready = false;
        MA2BannerViewKeepOne adView = ((MA2BannerViewKeepOne) view);
        if (null != adView) {
            BannerRotator rotator = adView.bannerManager;
            if (!rotator.ads.isEmpty()) {
                int current = rotator.currentIndex;
                int index;
                // Starts one past currentIndex and wraps to 0. A currentIndex of -1 starts the
                // walk at 0.
                if (-1 == current || (index = current + 1) >= rotator.ads.size()) {
                    index = 0;
                }
                // end marks where the walk stops. With 3 ads and currentIndex 1, the checks go to
                // 2, then 0, and finally 1, so the current ad is tried last.
                int end = current;
                if (-1 == end) {
                    end = 0;
                }
                // Walk the ads once, starting after the current one, until one of them is ready
                boolean found = false;
                // When start and end coincide, as with a single ad or with currentIndex -1, that
                // ad is checked first and the index is advanced so the loop below can run.
                if (index == end) {
                    found = ((BannerAd) rotator.ads.get(index)).isReady();
                    if (!found) {
                        index++;
                        if (index >= rotator.ads.size()) {
                            index = 0;
                        }
                    }
                }
                if (!found) {
                    while (index != end) {
                        found = ((BannerAd) rotator.ads.get(index)).isReady();
                        if (found) {
                            break;
                        }
                        index++;
                        if (index >= rotator.ads.size()) {
                            index = 0;
                        }
                    }
                    // The loop exits on reaching end without checking it, so end is tested here.
                    if (!found) {
                        found = ((BannerAd) rotator.ads.get(index)).isReady();
                    }
                }
                ready = found;
            }
        }
        return ready;
    }

    /**
     * Casts the passed group, not the stored view, so a group of another type throws
     * ClassCastException.
     */
    @Override
    public final void destroyView(ViewGroup g) {
        ((MA2BannerViewKeepOne) g).bannerManager.release();
    }

    @Override
    public final void setAdUnitId(final String unitId) {
        // The unit id is also passed to the rotator as its scene.
        this.adUnitId = unitId;
        MA2BannerViewKeepOne adView = ((MA2BannerViewKeepOne) view);
        if (null != adView) {
            adView.bannerManager.setScene(unitId);
        }
    }
}
