/*
 * Banner loader (adFormat 1) that keeps up to two candidate adapters and hands the view of the
 * ready one to the caller. The constructor parses the string from a_2.rScdACiIo(1) into config,
 * taking sequenceE from mc, bannerConfig from br and loadConfig from load. onResetState may
 * replace config depending on a_2.getManT(). It then rebuilds fallbackAdapter as a
 * MaxBannerAdapter on adapterCallbacks and, when loadConfig exists, initAdapter as an
 * AmazonBannerAdapter on bidCallbacks. isReady and getTestStatus read state, loadIndex, sequenceE,
 * sequenceG and the adapter statuses. showBanner moves the chosen adapter into activeAdapter and
 * destroys the one shown before.
 */
package adapter;

import json.JsonParams;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import java.util.ArrayList;

import app.amazon.AmazonBannerAdapter;

import applovin.interstitial.MaxBannerAdapter;

import ad.manager.AdError2;

import sql.render.ConfigParser;

public final class BannerAd extends BaseAdLoader {
    /**
     * Used only to measure height and width; the ad view itself comes from the adapters.
     */
    public final MA2BannerViewKeepOne bannerView;
    /**
     * Stays null when the constructor got an empty or "null" string. getLoadError then returns
     * 101, getTestStatus returns 6, and onResetState builds no adapters unless a reset read
     * succeeds.
     */
    public JsonParams config;
    /**
     * Maps level strings to prices and is read only by getPriceForLevel.
     */
    public JsonParams bannerConfig;

    /**
     * Set only from the constructor's config, so a later reset of config does not change it. When
     * it is null, onResetState builds no initAdapter.
     */
    public JsonParams loadConfig;
    /** This slot's index in its BannerRotator, as text. */
    public String priority;

    public BannerAd(String placementId, Activity activity, MA2BannerViewKeepOne bannerView) {
        super(placementId, activity);
        this.adFormat = 1;

        if (this.config == null) {
            String jsonStr = a_2.rScdACiIo(1);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma2", this.logTag, "banner config error");
            } else {
                this.config = ConfigParser.parse(jsonStr);
                if (this.config.containsKey("mc")) {
                    // mc overrides the sequenceE inherited from BaseAdLoader. The int is narrowed
                    // to short, so values outside the short range wrap.
                    this.sequenceE = (short) this.config.getInt("mc");
                }

                if (this.config.containsKey("br")) {
                    this.bannerConfig = this.config.getParams("br");
                }

                this.loadConfig = this.config.getParams("load");
            }
        }
        this.bannerView = bannerView;
    }

    @Override
    public final void onResetState() {
        // A getManT() of 5 re-reads the constructor's source, 6 reads a_2.rScdACiIoBE(1), and any
        // other value keeps the current config. An empty string returns before any adapter is
        // rebuilt, so the previous adapters stay in place.
        if (5 == a_2.getManT()) {
            String jsonStr = a_2.rScdACiIo(1);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma2", this.logTag, "banner config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);
        } else if (6 == a_2.getManT()) {
            String jsonStr = a_2.rScdACiIoBE(1);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma3", this.logTag, "banner config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);
        }

        // Adapters are built only while activityRef still yields an activity.
        if ((this.config != null) && (this.activityRef.get() != null)) {

            this.fallbackAdapter = new MaxBannerAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(config), this.adapterCallbacks);

            if (loadConfig != null) {
                this.initAdapter =
                    new AmazonBannerAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(loadConfig), this.bidCallbacks);
            }
        }
    }

    /**
     * Ready only in state 2. While loadIndex is within sequenceE, any adapter still in
     * loadingAdapters blocks readiness; past sequenceE, a ready adapter is enough. In both cases
     * currentAdapter is checked first, and fallbackAdapter only when currentAdapter is null.
     * Whichever is checked needs status 2 and a non-null banner view.
     */
    @Override
    public final boolean isReady() {
        if (2 != this.state) {
            return false;
        }

        if (loadIndex <= this.sequenceE) {
            if (!this.loadingAdapters.isEmpty()) {
                return false;
            }

            if (null != this.currentAdapter) {
                return (2 == this.currentAdapter.status) && (null != this.currentAdapter.getBannerView());
            } else if (null != this.fallbackAdapter) {
                return (2 == this.fallbackAdapter.status) && (null != this.fallbackAdapter.getBannerView());
            }
        } else if (null != this.currentAdapter) {
            return (2 == this.currentAdapter.status) && (null != this.currentAdapter.getBannerView());
        } else if (null != this.fallbackAdapter) {
            return (2 == this.fallbackAdapter.status) && (null != this.fallbackAdapter.getBannerView());
        }

        return false;
    }

    // Uses the price of the highest configured level that does not exceed adLevel.
    public final float getPriceForLevel(short adLevel) {
        if (null == this.bannerConfig) {
            return 0.0F;
        }

        String price = "";
        try {
            // Example: with keys "1", "3" and "5" and adLevel 4, keys 1 and 3 qualify and 3 is
            // larger, so the price stored under "3" is returned. With adLevel 0 no key qualifies
            // and the result is 0.
            for (String value : this.bannerConfig.values.keySet()) {
                if (adLevel >= Short.parseShort(value)) {
                    if (price.isEmpty() || (Short.parseShort(value) > Short.parseShort(price))) {
                        price = value;
                    }
                }
            }

            if (price.isEmpty()) {
                return 0.0F;
            }
            Float fPrice = (float) this.bannerConfig.getDouble(price);
            return null != fPrice ? fPrice : 0.0F;
        } catch (Exception e) {
        }
        return 0.0F;
    }

    /**
     * Both report methods send the same payload (mediaId, adFormat, slotId and pendingRevenues as
     * JSON) to a_2.aHlLSctb. showBanner posts them to a worker thread.
     */
    public final void reportLoadState() {
        a_2.aHlLSctb(this.mediaId, this.adFormat, this.slotId, this.pendingRevenues.toJson());
    }

    public final void reportShowState() {
        a_2.aHlLSctb(this.mediaId, this.adFormat, this.slotId, this.pendingRevenues.toJson());
    }

    /**
     * Null means a load may start, which is the case in states 0, 3, 4 and 5. State 1 gives 111
     * and state 2 gives 112. A missing config gives 101 before state is looked at.
     */
    @Override
    public final AdError2 getLoadError() {
        if (null == this.config) {
            return new AdError2(101, "checkLoadAd unknown error, not init second");
        }

        switch (this.state) {
            case 0:
            case 3:
            case 4:
            case 5:
                return null;
            case 1:
                return new AdError2(111, "ad is loading");
            case 2:
                return new AdError2(112, "ad already loaded");
            default:
                return new AdError2(101, "checkLoadAd unknown error");
        }
    }

    @Override
    public final int getTestStatus() {
        // An initAdapter status of 1 or 6 is returned before anything else, and a missing config
        // then gives 6.
        if ((null != this.initAdapter) && ((1 == this.initAdapter.status) || (6 == this.initAdapter.status))) {
            return this.initAdapter.status;
        }

        if (null == this.config) {
            return 6;
        }

        // Past sequenceE, a fallback status of 1, 2 or 6 is returned as is. Otherwise the result
        // depends on whether a loading adapter has a loadIndex above sequenceG, which is the index
        // stamped at the last show.
        if (loadIndex > this.sequenceE) {
            if (null != this.fallbackAdapter) {
                if ((1 == this.fallbackAdapter.status) || (2 == this.fallbackAdapter.status) || (6 == this.fallbackAdapter.status)) {
                    return this.fallbackAdapter.status;
                }
            }

            if (!this.loadingAdapters.isEmpty()) {
                boolean isBetterLoading = false;
                synchronized (this.adaptersLock) {
                    for (MA2BaseAdapter adapter : (ArrayList<MA2BaseAdapter>) this.loadingAdapters) {
                        if (adapter.getLoadIndex() > this.sequenceG) {
                            isBetterLoading = true;
                            break;
                        }
                    }
                }

                // Trace: with currentAdapter at index 2, sequenceG at 2 and one loading adapter at
                // 3, the result is 1. With no loading adapter above 2 it is 0. A currentAdapter
                // above sequenceG gives 2 either way.
                if (null != this.currentAdapter) {
                    if (currentAdapter.getLoadIndex() <= this.sequenceG) {
                        return (isBetterLoading ? 1 : 0);
                    } else {
                        return 2;
                    }
                } else {
                    // With no currentAdapter, the result is 1 if a newer load is pending and 3
                    // otherwise.
                    return (isBetterLoading ? 1 : 3);
                }
            } else if (null != this.currentAdapter) {
                if (currentAdapter.getLoadIndex() <= this.sequenceG) {
                    return 0;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        } else {
            // Within sequenceE, a fallback status of 2 is not returned early. A pending load gives
            // 1; otherwise a currentAdapter gives 2, then a ready fallback gives 2, else 3.
            if (null != this.fallbackAdapter) {
                if ((1 == this.fallbackAdapter.status) || (6 == this.fallbackAdapter.status)) {
                    return this.fallbackAdapter.status;
                }
            }

            if (!this.loadingAdapters.isEmpty()) {
                return 1;
            } else if (null != this.currentAdapter) {
                return 2;
            } else if ((null != this.fallbackAdapter) && (2 == this.fallbackAdapter.status)) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Converts the view's pixel height to dp by dividing by display density and rounding half up
     * through the int cast. For example, 151 px at density 2.0 gives 75.5 + 0.5, which truncates
     * to 76. Returns 0 when the activity is gone.
     */
    @Override
    public final float getHeight() {
        if (null != this.activityRef.get()) {
            Context context = (Context) this.activityRef.get();
            return (float) ((int) ((float) this.bannerView.getHeight() / context.getResources().getDisplayMetrics().density + 0.5F));
        }

        return 0;
    }

    /**
     * Same pixel-to-dp rounding as getHeight, applied to the view's width.
     */
    @Override
    public final float getWidth() {
        if (null != this.activityRef.get()) {
            Context context = (Context) this.activityRef.get();
            return (float) ((int) ((float) this.bannerView.getWidth() / context.getResources().getDisplayMetrics().density + 0.5F));
        }

        return 0;
    }

    /**
     * loadingAdCount is a one-element counter owned by the caller. It goes up by one when a ready
     * fallback is discarded in favour of currentAdapter, and is reset to 0 when the fallback is
     * the one shown.
     */
    public final View showBanner(short[] loadingAdCount) {
        // currentAdapter takes priority over fallbackAdapter. The previously shown activeAdapter
        // is set to status 0 and destroyed before the swap, so its banner view is released before
        // the new one is returned.
        if ((null != this.currentAdapter) && (2 == this.currentAdapter.status) && (null != this.currentAdapter.getBannerView())) {
            if (null != this.activeAdapter) {
                this.activeAdapter.status = 0;
                this.activeAdapter.destroyBannerView();
                this.activeAdapter.onDestroy();
            }
            this.activeAdapter = this.currentAdapter;
            this.currentAdapter = null;

            // A ready fallback is dropped because currentAdapter is being shown in its place.
            if ((null != this.fallbackAdapter) && (2 == this.fallbackAdapter.status)) {
                loadingAdCount[0] += 1;
                this.fallbackAdapter.status = 0;
                this.fallbackAdapter.destroyBannerView();
                this.fallbackAdapter.onDestroy();
                this.fallbackAdapter = null;
            }

            // Status 4 on the adapter and state 4 on the loader mark the banner as shown.
            // sequenceG records loadIndex at this show, and getTestStatus compares against it.
            this.activeAdapter.status = 4;
            this.sequenceG = this.loadIndex;
            this.state = 4;

            // Each network still loading is added to pendingRevenues with the suffix _mj1. The
            // list is reported only when ad health is enabled.
            if (!this.loadingAdapters.isEmpty()) {
                synchronized (this.adaptersLock) {
                    for (MA2BaseAdapter adapter : (ArrayList<MA2BaseAdapter>) this.loadingAdapters) {
                        this.pendingRevenues.items.add(adapter.getAdNetwork() + "_mj1");
                    }
                }

                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(this::reportLoadState, 0);
                }
            }

            return this.activeAdapter.getBannerView();
        } else if ((null != this.fallbackAdapter) && (2 == this.fallbackAdapter.status) && (null != this.fallbackAdapter.getBannerView())) {
            if (null != this.activeAdapter) {
                this.activeAdapter.status = 0;
                this.activeAdapter.destroyBannerView();
                this.activeAdapter.onDestroy();
            }
            // fallbackAdapter keeps pointing at the adapter now held in activeAdapter.
            this.activeAdapter = this.fallbackAdapter;
            loadingAdCount[0] = 0;

            this.activeAdapter.status = 4;
            this.sequenceG = this.loadIndex;
            this.state = 4;

            if (!this.loadingAdapters.isEmpty()) {
                synchronized (this.adaptersLock) {
                    for (MA2BaseAdapter adapter : (ArrayList<MA2BaseAdapter>) this.loadingAdapters) {
                        this.pendingRevenues.items.add(adapter.getAdNetwork() + "_mj1");
                    }
                }

                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(this::reportShowState, 0);
                }
            }

            return this.fallbackAdapter.getBannerView();
        } else {
            // Null when neither adapter has a ready banner view; no state changes in that case.
            return null;
        }
    }
}
