/*
 * Wraps an AdMob RewardedAd for one slot id. getOrCreate hands out one shared instance per id.
 * loadAd picks a request and chains startLoad, prepareLoad and loadRewardedAd through
 * TaskScheduler, and showAd presents the loaded ad. The rewardedAd field links loading to showing:
 * isAdCached and showAd both test it for null. AdmobRewardedLoadCallback receives this adapter
 * when the load is started, and reward or show failures go to the inherited notifyPlaying and
 * notifyShowFailed.
 */
package ads.admob.reward;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.UUID;

import ad.manager.AdError2;

import json.JsonParams;

import sql.render.ConfigParser;

public final class AdapterType7 extends AdapterBase {

    public static final int adType = 0;
    public RewardedAd rewardedAd;
    public double totalRevenue = 0;
    public long lastRevenueTime = 0;
    public long displayTime = 0;

    public AdapterType7(String unitId, Activity activity) {
        super(unitId, activity);
    }

    /**
     * Returns the cached adapter for unitId, creating and storing one on the first request.
     * Holding cacheLock makes the lookup and the insert one step, so two callers with the same id
     * get the same instance. A later call with another activity still gets the first instance,
     * built with the first activity.
     */
    public static AdapterBase getOrCreate(String unitId, Activity activity) {
        synchronized (cacheLock) {
            AdapterBase adapter = adCache.get(unitId);
            if (adapter == null) {
                adapter = new AdapterType7(unitId, activity);
                adCache.put(unitId, adapter);
            }
            return adapter;
        }
    }

    @Override
    public final void requestLoad() {
    }

    @Override
    public final boolean isAdCached() {
        // True whenever a RewardedAd object is held; only the reference is checked.
        return rewardedAd != null;
    }

    @Override
    public final void loadAd() {
        // A prebuilt AdRequest in adObject is reused, and cooldownCount is set to 2; otherwise a
        // default request is built. Either way, startLoad does the rest.
        if (adObject != null){
            cooldownCount = 2;
            startLoad((AdRequest) adObject);
        }else {
            AdRequest adRequest = new AdRequest.Builder().build();
            startLoad(adRequest);
        }
    }

    public final void loadRewardedAd(AdRequest adRequest) {
        // Without an activity there is no context to load with, so this method returns without
        // loading and no load callback is created.
        if (activityRef.get() == null) {
            return;
        }
        RewardedAd.load(
            ((Activity) activityRef.get()).getApplicationContext(),
            slotId,
            adRequest,
            new AdmobRewardedLoadCallback(this)
        );
    }

    public final void prepareLoad(AdRequest adRequest) {
        // A non-empty id from the parsed config replaces slotId before the request is made, so the
        // load and every later report use that id. An empty result keeps the id given at
        // construction.
        String idFromConfig = ConfigParser.parse(a_2.rAobClCI(3)).getString("id");
        if (!StringUtils.isEmpty(idFromConfig)) {
            slotId = idFromConfig;
        }
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.postToWorkerThread(this::reportLoadHealth, 0);
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> a_2.aLdRt(3), 0);
        // The load is scheduled last, after slotId may have been replaced above.
        TaskScheduler.INSTANCE.schedule(() -> loadRewardedAd(adRequest), 0);
    }

    public final void startLoad(AdRequest adRequest) {
        // Clears the revenue and display stamps from the previous load, marks loadStartTime, and
        // draws a fresh random mediaId that ties together the reports of this one load attempt.
        totalRevenue = 0;
        lastRevenueTime = 0;
        displayTime = 0;
        loadStartTime = System.currentTimeMillis();
        mediaId = UUID.randomUUID().toString();

        TaskScheduler.INSTANCE.postToWorkerThread(() -> prepareLoad(adRequest), 0);
    }

    /**
     * Builds the show report with the parent network and the slot id, and adds the serving
     * source's name and id when the response names a loaded adapter. It also stamps displayTime.
     * It reads rewardedAd, so an ad must still be held when it runs.
     */
    public final void reportShow(String ecpmFloor) {
        JsonParams customInfo = new JsonParams();
        customInfo.values.put("parent", "admob");
        customInfo.values.put("parentid", slotId);
        AdapterResponseInfo adInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adInfo != null) {
            customInfo.values.put("name", adInfo.getAdSourceName());
            customInfo.values.put("placement", adInfo.getAdSourceId());
        }
        displayTime = System.currentTimeMillis();
        a_2.aHlSwRt(mediaId, 3, customInfo.toJson(), 0, slotId, ecpmFloor, rewardedAd.getResponseInfo().getResponseId(), "");
    }

    public final void reportLoadHealth() {
        a_2.aHlLRt(mediaId, 3, slotId);
    }

    @Override
    public final void showAd(String ecpmFloor) {
        if (rewardedAd != null && activityRef.get() != null) {
            this.unitId = ecpmFloor;
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> reportShow(ecpmFloor), 0);
            }

            rewardedAd.show((Activity) activityRef.get(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // An earned reward is passed on as notifyPlaying; the RewardItem is not read.
                    AdapterType7.this.notifyPlaying();
                }
            });
        } else {
            // With no ad or no activity, code 101 is reported instead of a show.
            notifyShowFailed(new AdError2(
                101,
                "show admob rewardvideo failed, null rewardVideoAd"
            ));
        }
    }
}
