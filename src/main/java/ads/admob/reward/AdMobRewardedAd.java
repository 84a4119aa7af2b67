/*
 * Loads and shows a Google Mobile Ads rewarded ad for one slot id and posts load and show reports
 * to a_2 on a worker thread. getOrCreate keeps one instance per slot. loadAd chooses the request
 * and calls loadRewardedAd, which resets per-load timing and draws a new mediaId before
 * RewardedAd.load. showAd works only once rewardedAd is non-null.
 */
package ads.admob.reward;

import ad.manager.AdError2;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.UUID;

import json.JsonParams;

public final class AdMobRewardedAd extends AdapterBase {
    public static final int RESERVED = 0;
    public RewardedAd rewardedAd;
    public double revenue = 0.0;
    public long displayTime = 0L;
    public long showTime = 0L;

    public AdMobRewardedAd(String slotId, Activity activity) {
        super(slotId, activity);
    }

    /**
     * Creates an instance only when none is cached for slotId, so under cacheLock two concurrent
     * first calls end with one; later calls ignore the activity argument.
     */
    public static AdapterBase getOrCreate(String slotId, Activity activity) {
        AdapterBase adapter;
        synchronized (cacheLock) {
            adapter = adCache.get(slotId);
            if (adapter == null) {
                adapter = new AdMobRewardedAd(slotId, activity);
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
        return rewardedAd != null;
    }

    @Override
    public void loadAd() {
        // A stored adObject is used as the request itself and must be an AdRequest, or the cast
        // throws; only this path sets cooldownCount to 2.
        if (adObject != null) {
            AdRequest adRequest = (AdRequest) adObject;
            cooldownCount = 2;
            this.loadRewardedAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.loadRewardedAd(adRequest);
        }
    }

    /**
     * admob reward video ad
     */
    public void loadRewardedAd(AdRequest adRequest) {
        // Timing and revenue from the previous ad are cleared first, and the new mediaId tags
        // every report for this attempt.
        this.revenue = 0;
        this.displayTime = 0;
        this.showTime = 0;
        this.loadStartTime = System.currentTimeMillis();
        this.mediaId = UUID.randomUUID().toString();
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(this::reportLoad, 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(3), 0);
        // With the activity gone, the load stops after the request was already reported, and no
        // listener hears of it.
        if (this.activityRef.get() == null) {
            return;
        }
        // The application context is passed, so the pending load does not hold the activity.
        RewardedAd.load(((Activity) this.activityRef.get()).getApplicationContext(), slotId, adRequest, new RewardedLoadListener(this));
    }

    /**
     * Runs on a worker thread from showAd and dereferences rewardedAd, so it needs a loaded ad.
     * Source name and id are added only when the loaded adapter response is present, and showTime
     * is stamped here.
     */
    public void reportShow(String placement) {
        JsonParams context = new JsonParams();
        context.values.put("parent", "admob");
        context.values.put("parentid", slotId);
        AdapterResponseInfo adapterResponse = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponse != null) {
            String sourceName = adapterResponse.getAdSourceName();
            context.values.put("name", sourceName);
            String placement1 = adapterResponse.getAdSourceId();
            context.values.put("placement", placement1);
        }
        this.showTime = System.currentTimeMillis();
        a_2.aHlSwRt(mediaId, 3, context.toJson(), 0, slotId, placement, rewardedAd.getResponseInfo().getResponseId(), "");
    }

    public void reportLoad() {
        a_2.aHlLRt(mediaId, 3, slotId);
    }

    @Override
    public void showAd(String placement) {
        // Needs both a loaded ad and a live activity; otherwise listeners get code 101 and no show
        // is reported.
        if (rewardedAd != null && activityRef.get() != null) {
            // Show the ad.
            this.unitId = placement;
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> reportShow(placement), 0);
            }
            // Earning the reward reaches listeners as notifyPlaying; no separate reward event
            // comes from this class.
            rewardedAd.show((Activity) activityRef.get(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    notifyPlaying();
                }
            });
        } else {
            notifyShowFailed(new AdError2(101, "show admob rewardvideo failed, null rewardVideoAd"));
        }
    }
}
