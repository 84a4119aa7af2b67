/*
 * Runs one AppLovin MAX banner as an AdUnit. The constructor builds and configures the MaxAdView
 * and attaches MaxAdViewListener and AppLovinRevenueListener; the listener sets loaded and
 * loadStartTime3 on this object. The first loadAd may fetch an Amazon bid and pass the response or
 * error into the view before loading it, while later calls load directly. prepareReport applies
 * options from a JsonParams to the SDK settings and the view, and pause and resume switch
 * auto-refresh off and on.
 */
package ads.banner;

import json.JsonParams;

import android.app.Activity;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import ad.manager.AdError2;

public final class MaxBannerAdapter extends AdUnit {
    /**
     * Set by MaxAdViewListener on load success or failure; isReady returns it unchanged.
     */
    public boolean loaded = false;
    /**
     * Stamped by MaxAdViewListener.reportRevenue. While it is 0, reportDisplayError reports the
     * elapsed time as -1.
     */
    public long loadStartTime3 = 0;
    public final JsonParams params;
    /**
     * Guards the one-time init report and the Amazon setup in loadAd.
     */
    public boolean initialized = false;

    @Override
    public void setAdResponse(Object r) {
        storeResponse(r);
    }

    @Override
    public void storeResponse(Object r) {
        // Storing any response resets loadState to 1; the listeners later move state 2 to 3.
        response = r;
        loadState = 1;
    }

    public MaxBannerAdapter(final String adSlotId, final Activity act, JsonParams p) {
        // A nonzero value from gctmWhPx selects the constructor with an explicit BANNER format.
        // The same value is used below as the adaptive banner width.
        super(adSlotId, act, 0 != a_2.getInstance().gctmWhPx() ?
                new MaxAdView(adSlotId, MaxAdFormat.BANNER, act) :
                new MaxAdView(adSlotId, act));

        params = p;
        MaxAdView adView = ((MaxAdView)view);
        if (null != adView) {
            adView.setExtraParameter("adaptive_banner", "true");
            int w = a_2.getInstance().gctmWhPx();
            if (0 != w) {
                // Set only when nonzero, so a value of 0 leaves the width unset.
                adView.setLocalExtraParameter("adaptive_banner_width", w);
            }
            adView.setCustomData(a_2.gMxCsDa());
            adView.setListener(new MaxAdViewListener(this));
            adView.setRevenueListener(new AppLovinRevenueListener(this));
        }
    }

    @Override
    public final void loadAd() {
        // Only the first call sends the init report and may request an Amazon bid. The flag is set
        // before that work, so later calls never repeat the Amazon setup.
        if (!initialized) {
            initialized = true;
            a_2.nM4CmEaLcSc(slotId, 1, "init", 0.0);

            String bappcode = null;
            String bslot = null;
            if (null != params) {
                // key supplies the Amazon app code and b the slot. Both must be non-empty, and the
                // Activity must still be reachable, for the bid request to be made.
                if (params.containsKey("key")) {
                    bappcode = params.getString("key");
                }
                if (params.containsKey("b")) {
                    bslot = params.getString("b");
                }
            }
            Activity a = (Activity)activityRef.get();
            if (!StringUtils.isEmpty(bappcode) &&
                    !StringUtils.isEmpty(bslot) &&
                    null != a) {
                AdRegistration.getInstance(bappcode, a.getApplicationContext());
                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));

                DTBAdRequest dtbBannerAdLoader = new DTBAdRequest();
                MaxAdFormat maxAdFormat = MaxAdFormat.BANNER;
                // Tablets request the MAX leaderboard size and other devices the banner size. The
                // width and height come from the MAX format, and bslot is used as the slot.
                if (AppLovinSdkUtils.isTablet(a.getApplicationContext())) {
                    maxAdFormat = MaxAdFormat.LEADER;
                }
                dtbBannerAdLoader.setSizes(new DTBAdSize(maxAdFormat.getSize().getWidth(),
                        maxAdFormat.getSize().getHeight(), bslot));
                dtbBannerAdLoader.loadAd(new DTBAdCallback() {
                    // On a failed bid, the error is still handed to the view as amazon_ad_error
                    // before loading, so the MAX load goes ahead in both outcomes.
                    @Override
                    public void onFailure(AdError adError) {
                        MaxAdView adView = ((MaxAdView) view);

                        if (null != adView) {
                            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                                adView.setLocalExtraParameter("amazon_ad_error", adError);
                                adView.loadAd();
                            }, 0);
                        } else {
                            AdError2 e = new AdError2(102, "null MaxAdView");
                            notifyLoadFailed(e);
                        }
                    }

                    // A successful bid is attached as amazon_ad_response before the view loads.
                    // Both callbacks start the load on the worker thread.
                    @Override
                    public void onSuccess(DTBAdResponse adResponse) {
                        MaxAdView adView = ((MaxAdView) view);

                        if (null != adView) {
                            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                                adView.setLocalExtraParameter("amazon_ad_response", adResponse);
                                adView.loadAd();
                            }, 0);
                        } else {
                            AdError2 e = new AdError2(102, "null MaxAdView");
                            notifyLoadFailed(e);
                        }
                    }
                });
            } else {
                MaxAdView adView = ((MaxAdView) view);

                if (null != adView) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> adView.loadAd(), 0);
                } else {
                    AdError2 e = new AdError2(102, "null MaxAdView");
                    notifyLoadFailed(e);
                }
            }
        } else {
            // Later calls skip Amazon entirely and just load the view on the worker thread.
            MaxAdView adView = ((MaxAdView) view);

            if (null != adView) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> adView.loadAd(), 0);
            } else {
                AdError2 e = new AdError2(102, "null MaxAdView");
                notifyLoadFailed(e);
            }
        }
    }

    @Override
    public final void resumeAd() {
        MaxAdView v = ((MaxAdView)view);
        if (null != v) {
            // Resume and pause flip allow_pause_auto_refresh_immediately together with starting or
            // stopping auto-refresh.
            v.setExtraParameter("allow_pause_auto_refresh_immediately", "false");
            v.startAutoRefresh();
        }
    }

    @Override
    public final void pauseAd() {
        MaxAdView v = ((MaxAdView)view);
        if (null != v) {
            v.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            v.stopAutoRefresh();
        }
    }

    @Override
    public final boolean isReady() {
        return loaded;
    }

    @Override
    public void prepareReport(final JsonParams p) {
        // Any exception silently ends the remaining steps, so a failure while handling b2b also
        // skips re, ce and fl.
        try {
            if (p.containsKey("b2b")) {
                if (p.getInt("b2b") > 0) {
                    AppLovinSdk sdk = a_2.getInstance().getApplovinSDKInstance();
                    if (null != sdk) {
                        // Appends this slotId to the comma-separated disable_b2b_ad_unit_ids
                        // setting. For example, "u1" becomes "u1," plus the slotId, and an empty
                        // value becomes just the slotId. Each qualifying call appends again.
                        String ids2 = (String) sdk.getSettings().getExtraParameters().get("disable_b2b_ad_unit_ids");
                        if (!StringUtils.isEmpty(ids2)) {
                            ids2 = ids2 + ",";
                            ids2 = ids2 + slotId;
                        } else {
                            ids2 = slotId;
                        }
                        sdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", ids2);
                    }
                }
            }
            MaxAdView v = ((MaxAdView) view);
            if (p.containsKey("re")) {
                // Only positive values are applied. For example, re 30 sets ad_refresh_seconds to
                // "30", while 0 or a negative value leaves it unchanged.
                int re = p.getInt("re");
                if (0 < re) {
                    if (null != v) {
                        v.setExtraParameter("ad_refresh_seconds", String.valueOf(re));
                    }
                }
            }
            if (p.containsKey("ce")) {
                // Positive values are written as String.valueOf of the double, so 1.5 is written
                // as "1.5".
                double ce = p.getDouble("ce");
                if (0 < ce) {
                    if (null != v) {
                        v.setExtraParameter("mCv4b", String.valueOf(ce));
                    }
                }
            }
            if (p.containsKey("fl")) {
                double fl = p.getDouble("fl");
                if (0 < fl) {
                    if (null != v) {
                        v.setExtraParameter("jC7Fp", String.valueOf(fl));
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Casts the passed group rather than the stored view and calls the MaxAdView's destroy.
     */
    @Override
    public final void destroyView(ViewGroup g) {
        ((MaxAdView) g).destroy();
    }
}
