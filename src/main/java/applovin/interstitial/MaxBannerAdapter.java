/*
 * Loads MAX banner views through a cache in SharedState.instance that all adapter instances share.
 * Its items list holds at most two MaxAdView objects, flags is the index of the next one to reuse,
 * and payload holds a pending amazonResponse. loadAd rejects an empty id and resets the cache when
 * the ad unit id changes or ickw is positive. It then picks a cached view or creates one, attaches
 * listeners that forward MAX events to the AdCallback and update loadedAd and lastError, and
 * starts the load.
 */
package applovin.interstitial;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import adapter.AdCallback;

import java.util.List;

import org.json.JSONObject;

public final class MaxBannerAdapter extends AdapterBase {
    /**
     * View picked by this adapter's latest load; it comes from the shared cache, so another
     * adapter instance can be handed the same view later.
     */
    public MaxAdView bannerView = null;
    /**
     * Ad unit id the shared cache was built for; a load with another id empties the cache first.
     */
    public static String bannerPlacementId = null;

    public MaxBannerAdapter(Activity activity, MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void initAdapter(InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public void loadAd() {
        // As in the rewarded adapter, the cache is cleared on a changed id or a positive ickw.
        if (6 == a_2.getManT()) {
            // A null or empty id fails at once with code -9999, before the cache or any view is
            // touched.
            if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", -9999);
                    jO.put("msg", "id is null");
                } catch (Exception e) {
                }
                listener.onLoadFailed(this, jO.toString());
                return;
            }

            // Resetting zeroes the rotation index, detaches each cached view's listener so its
            // callbacks no longer reach earlier adapters, then empties the list and records the
            // new id. A null bannerPlacementId, as before the first load, always resets.
            if (null == bannerPlacementId || !adapterInfo.id.contentEquals(bannerPlacementId) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                SharedState shared = SharedState.instance;
                shared.flags = 0;
                for (MaxAdView view : (List<MaxAdView>) shared.items) {
                    view.setListener(null);
                }
                shared.items.clear();
                bannerPlacementId = adapterInfo.id;
            }

            SharedState shared = SharedState.instance;
            // reuse the two cached banner views in turn
            MaxAdView cachedView;
            // With two views cached, flags picks index 0 or 1 and then advances, wrapping at 2:
            // view 0 (flags becomes 1), view 1 (flags 2), then reset to 0 and view 0 again. With
            // fewer than two, a new view is made and added, so the first two loads after a reset
            // each create one.
            if (shared.items.size() >= 2) {
                if (shared.flags >= 2) {
                    shared.flags = 0;
                }
                cachedView = (MaxAdView) shared.items.get(shared.flags);
                shared.flags++;
            } else {
                cachedView = null;
            }
            bannerView = cachedView;
            if (null == bannerView) {
                // A nonzero width selects the constructor with an explicit BANNER format and is
                // passed as the adaptive_banner_width local extra; zero uses the two-argument
                // constructor and sets no width.
                int adaptiveWidthPx = a_2.getInstance().gctmWhPx();
                if (0 != adaptiveWidthPx) {
                    bannerView = new MaxAdView(adapterInfo.id, MaxAdFormat.BANNER, activityRef.get());
                } else {
                    bannerView = new MaxAdView(adapterInfo.id, activityRef.get());
                }

                bannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                bannerView.setExtraParameter("adaptive_banner", "true");
                if (0 != adaptiveWidthPx) {
                    bannerView.setLocalExtraParameter("adaptive_banner_width", adaptiveWidthPx);
                }

                // Auto refresh is stopped so the view loads only when loadAd below is called.
                bannerView.stopAutoRefresh();
                shared.items.add(bannerView);
                // An amazonResponse that came while fewer than two views existed waits in payload;
                // once the second view is added both get it and payload is cleared.
                if (shared.items.size() >= 2 && null != shared.payload) {
                    for (MaxAdView view : (List<MaxAdView>) shared.items) {
                        view.setLocalExtraParameter("amazon_ad_response", shared.payload);
                    }
                    shared.payload = null;
                }
            }
            // Only this branch uses ceil: a non-null value is set as the mCv4b extra on each load,
            // and with MJSDK.getIsUseAdHealth() true a_2.aHlMxCl is posted to a worker thread.
            if (null != adapterInfo.ceil) {
                bannerView.setExtraParameter("mCv4b", adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        a_2.aHlMxCl(adapterUUID, 1, adapterInfo.id, adapterInfo.ceil);
                    } , 0);
                }
            }
        } else {
            if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", -9999);
                    jO.put("msg", "id is null");
                } catch (Exception e) {
                }
                listener.onLoadFailed(this, jO.toString());
                return;
            }

            // Same reset rule as above; equals returns false for a null bannerPlacementId, so the
            // first load resets here too.
            if (!adapterInfo.id.equals(bannerPlacementId) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                SharedState shared = SharedState.instance;
                shared.flags = 0;
                for (MaxAdView view : (List<MaxAdView>) shared.items) {
                    view.setListener(null);
                }
                shared.items.clear();
                bannerPlacementId = adapterInfo.id;
            }

            SharedState shared = SharedState.instance;
            // reuse the two cached banner views in turn
            MaxAdView cachedView;
            if (shared.items.size() >= 2) {
                if (shared.flags >= 2) {
                    shared.flags = 0;
                }
                cachedView = (MaxAdView) shared.items.get(shared.flags);
                shared.flags++;
            } else {
                cachedView = null;
            }
            bannerView = cachedView;
            if (null == bannerView) {
                int adaptiveWidthPx = a_2.getInstance().gctmWhPx();
                if (0 != adaptiveWidthPx) {
                    bannerView = new MaxAdView(adapterInfo.id, MaxAdFormat.BANNER, activityRef.get());
                } else {
                    bannerView = new MaxAdView(adapterInfo.id, activityRef.get());
                }
                bannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                bannerView.stopAutoRefresh();

                bannerView.setExtraParameter("adaptive_banner", "true");
                if (0 != adaptiveWidthPx) {
                    bannerView.setLocalExtraParameter("adaptive_banner_width", adaptiveWidthPx);
                }

                shared.items.add(bannerView);
                if (shared.items.size() >= 2 && null != shared.payload) {
                    for (MaxAdView view : (List<MaxAdView>) shared.items) {
                        view.setLocalExtraParameter("amazon_ad_response", shared.payload);
                    }
                    shared.payload = null;
                }
            }
        }
        // Custom data and both listeners are set again on every load, so a reused view reports to
        // whichever adapter loaded it last.
        bannerView.setCustomData(a_2.gMxCsDai(adapterUUID));
        bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Set before onLoaded so AdapterBase getters called from the listener already see
                // the ad.
                loadedAd = ad;
                listener.onLoaded(MaxBannerAdapter.this);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MaxBannerAdapter.this);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed load clears loadedAd and reports only MAX's code and message.
                loadedAd = null;
                lastError = error;
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", error.getCode());
                    jO.put("msg", error.getMessage());
                } catch (Exception e) {
                }
                listener.onLoadFailed(MaxBannerAdapter.this, jO.toString());
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                listener.onAdClicked(MaxBannerAdapter.this);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure keeps loadedAd and adds the mediated network's own code and
                // message.
                lastError = error;
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", error.getCode());
                    jO.put("msg", error.getMessage());
                    jO.put("networkcode", error.getMediatedNetworkErrorCode());
                    jO.put("networkmsg", error.getMediatedNetworkErrorMessage());
                } catch (Exception e) {
                }
                listener.onShowFailed(MaxBannerAdapter.this, jO.toString());
            }

            // Display, expand and collapse events are not forwarded to the listener.
            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }
        });

        bannerView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                listener.onRevenuePaid(MaxBannerAdapter.this);
            }
        });

        // start loading ad
        loadedAd = null;
        lastError = null;
        // A new amazonResponse goes to every cached view, not only bannerView, and stays in
        // payload until a second view is added; the instance field is cleared so it is sent once.
        if (null != amazonResponse) {
            SharedState shared = SharedState.instance;
            shared.payload = amazonResponse;
            for (MaxAdView view : (List<MaxAdView>) shared.items) {
                view.setLocalExtraParameter("amazon_ad_response", shared.payload);
            }
        }
        amazonResponse = null;
        bannerView.loadAd();
    }

    @Override
    public void destroyBannerView() {
    }

    /**
     * Null until a loadAd call passes the id check; after that the picked view is returned even if
     * its load failed.
     */
    @Override
    public View getBannerView() {
        return bannerView;
    }
}
