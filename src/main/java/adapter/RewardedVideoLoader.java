/*
 * Rewarded-video loader (adFormat 3) that follows the interstitial flow, except that the Amazon
 * adapter depends on aps. The constructor parses a_2.rScdACiIo(3), reads mc into sequenceE and rl
 * into maxRetries, and sets both apsEnabled and loadConfig only when aps is positive. onResetState
 * may re-read config according to a_2.getManT(). It then builds the fallback rewarded adapter on
 * adapterCallbacks and, when loadConfig and apsEnabled both hold, an AmazonVideoDualAdapter on
 * bidCallbacks.
 */
package adapter;

import json.JsonParams;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.facebook.analytics.a_2;

import java.util.HashMap;

import app.amazon.AmazonVideoDualAdapter;

import applovin.interstitial.ApplovinRewardedAdapter;
import applovin.interstitial.MaxRewardedAdapter;

import sql.render.ConfigParser;

public final class RewardedVideoLoader extends ShowableAdLoader {
    public static final HashMap<String, RewardedVideoLoader> sharedMap = new HashMap<>();
    public static final Object lock = new Object();

    public boolean apsEnabled = false;

    public JsonParams loadConfig;

    public RewardedVideoLoader(String placementId, Activity activity) {
        super(placementId, activity);
        this.adFormat = 3;

        if (this.config == null) {
            String jsonStr = a_2.rScdACiIo(3);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma2", this.logTag, "rv config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);

            if (this.config.containsKey("mc")) {
                this.sequenceE = (short) this.config.getInt("mc");
            }

            if (this.config.containsKey("rl")) {
                this.maxRetries = this.config.getInt("rl");
            }

            if (this.config.containsKey("aps") && 0 < this.config.getInt("aps")) {
                this.apsEnabled = true;
                // loadConfig is read only inside this branch, so when aps is missing or not
                // positive it stays null and onResetState builds no initAdapter.
                this.loadConfig = this.config.getParams("load");
            }
        }
    }

    @Override
    public final void onResetState() {
        // A getManT() of 5 re-reads the constructor's source, 6 reads a_2.rScdACiIoBE(3), and
        // other values keep config. An empty string returns before any adapter is rebuilt.
        if (5 == a_2.getManT()) {
            String jsonStr = a_2.rScdACiIo(3);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma2", this.logTag, "rv config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);
        } else if (6 == a_2.getManT()) {
            String jsonStr = a_2.rScdACiIoBE(3);
            if (StringUtils.isEmptyOrNullLiteral(jsonStr)) {
                LogUtil.logError("ma3", this.logTag, "rv config error");
                return;
            }

            this.config = ConfigParser.parse(jsonStr);
        }

        if ((this.config != null) && (this.activityRef.get() != null)) {
            // An id1 key selects ApplovinRewardedAdapter, otherwise MaxRewardedAdapter is used.
            if (config.containsKey("id1")) {
                this.fallbackAdapter = new ApplovinRewardedAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(config), this.adapterCallbacks);
            } else {
                this.fallbackAdapter = new MaxRewardedAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(config), this.adapterCallbacks);
            }
            // Both conditions must hold; the constructor sets them together when aps is positive.
            if ((this.loadConfig != null) && this.apsEnabled) {
                this.initAdapter = new AmazonVideoDualAdapter((Activity) this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(loadConfig), this.bidCallbacks);
            }
        }
    }
}
