/*
 * Builds the two interstitial adapters from parsed JSON. The constructor parses a_2.rScdACiIo(2)
 * and reads mc, rl, aps and load from it. onResetState may re-read config according to
 * a_2.getManT(). It then creates fallbackAdapter on adapterCallbacks and, when loadConfig exists,
 * initAdapter on bidCallbacks, filling fields held by ShowableAdLoader.
 */
package adapter;

import json.JsonParams;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.facebook.analytics.a_2;

import app.amazon.AmazonInterstitialAdapter;
import app.amazon.AmazonVideoAdapter;

import applovin.interstitial.InterstitialAdapter;
import applovin.interstitial.MaxInterstitialAdapter;

import sql.render.ConfigParser;

/**
 * Interstitial loader (adFormat 2). Config is read once in the constructor, and only config is
 * replaced on each reset; sequenceE, maxRetries, apsEnabled and loadConfig keep their constructor
 * values.
 */
public final class InterstitialAdLoader extends ShowableAdLoader {
    /**
     * Set only when aps is present and positive; a value of 0 or below leaves it false.
     */
    public boolean apsEnabled = false;

    /**
     * When it is null, onResetState creates no Amazon adapter, whatever apsEnabled holds.
     */
    public JsonParams loadConfig;

    public InterstitialAdLoader(String placementId, Activity activity) {
        super(placementId, activity);
        this.adFormat = 2;

        if (this.config == null) {
            String jsonStr = a_2.rScdACiIo(2);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma2 inter config error");
                // Returning here leaves config null, so onResetState builds adapters only if a
                // later reset read succeeds.
                return;
            }

            this.config = ConfigParser.parse(jsonStr);

            if (this.config.containsKey("mc")) {
                this.sequenceE = (short) this.config.getInt("mc");
            }

            if (this.config.containsKey("rl")) {
                // rl sets maxRetries; a missing key keeps the inherited value.
                this.maxRetries = this.config.getInt("rl");
            }

            if (this.config.containsKey("aps") && 0 < this.config.getInt("aps")) {
                this.apsEnabled = true;
            }

            this.loadConfig = this.config.getParams("load");
        }
    }

    @Override
    public final void onResetState() {
        // A getManT() of 5 re-reads the constructor's source, 6 reads a_2.rScdACiIoBE(2), and
        // other values keep config. An empty string returns before either adapter is replaced.
        if (5 == a_2.getManT()) {
            String jsonStr = a_2.rScdACiIo(2);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma2 inter config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);
        } else if (6 == a_2.getManT()) {
            String jsonStr = a_2.rScdACiIoBE(2);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma3 inter config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);
        }

        if ((this.config != null) && (this.activityRef.get() != null)) {
            // An id1 key in config selects InterstitialAdapter, otherwise MaxInterstitialAdapter
            // is used. Both are built from the whole config and report through adapterCallbacks.
            if (config.containsKey("id1")) {
                this.fallbackAdapter = new InterstitialAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(config), this.adapterCallbacks);
            } else {
                this.fallbackAdapter = new MaxInterstitialAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(config), this.adapterCallbacks);
            }
            if (this.loadConfig != null) {
                // apsEnabled picks the video adapter over the plain one. Both report only through
                // bidCallbacks.
                if (this.apsEnabled) {
                    this.initAdapter =
                        new AmazonVideoAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(loadConfig), this.bidCallbacks);
                } else {
                    this.initAdapter =
                        new AmazonInterstitialAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(loadConfig), this.bidCallbacks);
                }
            }
        }
    }
}
