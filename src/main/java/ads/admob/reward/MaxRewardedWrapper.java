/*
 * Wraps one AppLovin MaxRewardedAd per slot id as an AdapterBase. The constructor configures it
 * and installs MaxRewardedListener and AppLovinRevenueListener. loadAd resets per-load state and
 * queues the real load on a worker thread, and showAd shows with custom data built from mediaId
 * and the loaded creative id. displayTime, showTime and loadedAd are shared with
 * MaxRewardedListener, which fills loadedAd and displayTime, while reportShow sets showTime.
 */
package ads.admob.reward;

import ads.banner.AdHealthLog;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.R;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import java.util.UUID;

import text.StringHelper;

public final class MaxRewardedWrapper extends AdapterBase {
    public final MaxRewardedAd maxRewardedAd;
    public long displayTime;
    public long showTime;
    public MaxAd loadedAd;

    public MaxRewardedWrapper(String slotId, Activity activity) {
        super(slotId, activity);
        displayTime = 0L;
        showTime = 0L;
        this.maxRewardedAd = MaxRewardedAd.getInstance(slotId, activity);
        String disableIds;
        // The disable list is a string resource read through the current activity. It is not set
        // when there is no current activity or when the resource is the literal "null" in any
        // letter case.
        Context context = MJSDK.currentActivity;
        if (null != context) {
            disableIds = context.getApplicationContext().getResources().getString(R.string.max_rv_disable_b2b_ad_unit_ids);
        } else {
            disableIds = null;
        }
        if (null != disableIds && !disableIds.equalsIgnoreCase("null")) {
            this.maxRewardedAd.setExtraParameter("disable_b2b_ad_unit_ids", disableIds);
        }

        this.maxRewardedAd.setListener(new MaxRewardedListener(this));
        this.maxRewardedAd.setRevenueListener(new AppLovinRevenueListener(this));
    }

    public static AdapterBase getOrCreate(String slotId, Activity activity) {
        AdapterBase adapter;
        synchronized (cacheLock) {
            adapter = adCache.get(slotId);
            if (adapter == null) {
                adapter = new MaxRewardedWrapper(slotId, activity);
                adCache.put(slotId, adapter);
            }
        }
        return adapter;
    }

    @Override
    public void requestLoad() {

    }

    @Override
    public boolean isAdCached() {
        return maxRewardedAd.isReady();
    }

    @Override
    public void loadAd() {
        if (null != adObject) {
            // The bid response goes to MAX once and is cleared; cooldownCount 2 lets onAdLoaded know
            // to advance to 3.
            maxRewardedAd.setLocalExtraParameter("amazon_ad_response", adObject);
            adObject = null;
            cooldownCount = 2;
        }
        // Until onAdLoaded sets loadedAd again, showAd uses mediaId alone and reportShow sends
        // zero revenue.
        loadedAd = null;
        displayTime = 0;
        showTime = 0;
        loadStartTime = System.currentTimeMillis();
        mediaId = UUID.randomUUID().toString();
        if (AdHealthLog.logAndCheck(new StringBuilder("load rv "))) {
            TaskScheduler.INSTANCE.postToWorkerThread(this::reportLoad, 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(3), 0);
        // The load call is queued on the worker thread after a_2.sMMNUKW(3), so loadAd returns
        // before MAX is asked to load.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            a_2.sMMNUKW(3);
            maxRewardedAd.loadAd();
        }, 0);
    }

    public void reportLoad() {
        a_2.aHlLRt(mediaId, 3, slotId);
    }

    @Override
    public void showAd(String placement) {
        this.unitId = placement;
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> reportShow(placement), 0);
        }
        // With a loaded ad, a comma and its creative id are appended to mediaId through
        // StringHelper.concat; the result passes through a_2.gMxCsDai.
        String showSlotId = mediaId;
        if (null != loadedAd) {
            showSlotId = StringHelper.concat(mediaId, ",") + loadedAd.getCreativeId();
        }
        // MAX receives an empty placement; the caller's placement is kept only in unitId and the
        // show report.
        maxRewardedAd.showAd("", a_2.gMxCsDai(showSlotId));
    }

    public void reportShow(String placement) {
        // With no loaded ad, the report carries 0 revenue and empty creative ids, and buildAdInfo
        // receives null.
        int revenuePrecision = 0;
        String revenueCreativeId = "";
        String adReviewCreativeId = "";
        if (null != loadedAd) {
            revenuePrecision = (int) (loadedAd.getRevenue() * 1000000);
            revenueCreativeId = loadedAd.getCreativeId();
            adReviewCreativeId = loadedAd.getAdReviewCreativeId();
        }
        // Stamped on the worker thread; revenue and display-failure reports measure costTime from
        // here.
        showTime = System.currentTimeMillis();
        a_2.aHlSwRt(mediaId, 3, applovin.interstitial.AdapterBase.buildAdInfo(loadedAd), revenuePrecision, slotId, placement, revenueCreativeId, adReviewCreativeId);
    }
}
