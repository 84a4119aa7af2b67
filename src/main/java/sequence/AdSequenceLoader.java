package sequence;

import com.calratec.sdk.utils.TaskScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAd;
import ad.manager.BaseAdInstance;
import loader.LoaderConfig;

/**
 * Keeps a list of interstitial (format 2) or rewarded (format 3) ads loaded and shows the first
 * ready one in list order. A failed load is retried with a back-off by the ad's failCount, a
 * closed, failed or expired ad is loaded again; nothing loads while paused. intervalMs is the
 * least time between two shows.
 */
public final class AdSequenceLoader extends LoaderConfig {
    public final int adFormat;
    /**
     * Raw list. Every element is cast to BaseAd, so any other element throws ClassCastException.
     */
    public final ArrayList ads;
    public final Object lock = new Object();
    /**
     * Guarded by lock; read it through isPaused.
     */
    public boolean paused = false;
    public int intervalMs = 0;
    /**
     * Wall-clock milliseconds of the last real show. Starting at 0 lets the first show pass any
     * interval.
     */
    public long lastShowTime = 0L;
    // Retry delays in milliseconds, picked by the ad's failCount.
    public final List<Integer> delays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);

    public AdSequenceLoader(int adFormat, ArrayList ads) {
        this.adFormat = adFormat;
        this.ads = ads;
    }

    public final void start(AdListener2 callback) {
        load(callback);
    }

    @Override
    public final void load(AdListener2 callback) {
        this.listener = callback;
        // Every ad's listener is replaced by a Relay, so its events reach callback and drive
        // reloads.
        for (Object ad : ads) {
            ((BaseAd) ad).listener = new Relay();
        }
        loadAll();
    }

    public final void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public final void resume() {
        synchronized (lock) {
            paused = false;
        }
        // Called outside the lock, because loadAll checks paused again through isPaused.
        loadAll();
    }

    public final boolean isPaused() {
        synchronized (lock) {
            return paused;
        }
    }

    /**
     * Loads every ad that may load (idle, failed or expired); finishLoad itself refuses the others.
     */
    public final void loadAll() {
        // While paused, no ad starts loading, not even an idle one.
        if (isPaused()) {
            return;
        }
        for (Object ad : ads) {
            BaseAd baseAd = (BaseAd) ad;
            if (baseAd.state == 0 || baseAd.state == 3 || baseAd.state == 5) {
                baseAd.finishLoad();
            }
        }
    }

    public final BaseAd findReadyAd() {
        for (Object ad : ads) {
            BaseAd baseAd = (BaseAd) ad;
            // Needs both isReady and isAdCached. The first such ad in list order wins.
            if (baseAd.isReady() && baseAd.isAdCached()) {
                return baseAd;
            }
        }
        return null;
    }

    /**
     * True when an ad is ready and at least minGapMs passed since the last show.
     */
    public final boolean hasReadyAd(int minGapMs) {
        // With minGapMs 60000, a last show at 10000 and now at 40000, 30000 have passed, so the
        // answer is false even with an ad ready.
        return System.currentTimeMillis() - lastShowTime >= minGapMs && findReadyAd() != null;
    }

    /**
     * Shows the first ready ad, or the ad at index when that one is ready. With none ready (or
     * within intervalMs of the last show) the first ad answers through its not-ready path. Returns
     * the ad asked to show, null for an empty list.
     */
    public final BaseAd show(String position, int index) {
        BaseAd ad = null;
        // An explicit index skips both the interval and the isAdCached check.
        if (index >= 0 && index < ads.size() && ((BaseAd) ads.get(index)).isReady()) {
            ad = (BaseAd) ads.get(index);
        } else if (hasReadyAd(intervalMs)) {
            ad = findReadyAd();
        }
        if (ad != null) {
            // Only a real show stamps the time, so the not-ready path leaves the interval running.
            lastShowTime = System.currentTimeMillis();
        } else if (!ads.isEmpty()) {
            ad = (BaseAd) ads.get(0);
            if (ad.isReady()) {
                // Loaded but still inside intervalMs: answered as not ready, the ad stays loaded.
                if (ad.listener != null) {
                    // Code 114 goes through the Relay, whose loadAll leaves this loaded ad as it
                    // is.
                    ad.listener.onAdShowFailed(ad, new AdError2(114, "ads not ready to show"));
                }
                return ad;
            }
        }
        if (ad != null) {
            ad.showAsync(position);
        }
        return ad;
    }

    public final void retryLater(BaseAd ad) {
        // failCount 1 waits 100 ms, 2 waits 2000, and 8 or more waits 64000. A failCount of 0 or
        // below also waits 100.
        int index = Math.max(0, Math.min(ad.failCount - 1, delays.size() - 1));
        TaskScheduler.INSTANCE.schedule(() -> {
            // Pausing does not cancel the scheduled task: the load is only skipped if the loader
            // is paused when the task fires.
            if (!isPaused()) {
                ad.finishLoad();
            }
        }, delays.get(index));
    }

    public final BaseAd findAd(String slotId) {
        for (Object ad : ads) {
            // First match wins. An ad with a null slotId throws NullPointerException here.
            if (((BaseAd) ad).slotId.equals(slotId)) {
                return (BaseAd) ad;
            }
        }
        return null;
    }

    /**
     * Each ad's listener: passes every event on to the loader's listener, and loads again where
     * the event leaves the ad without a loaded ad.
     */
    public final class Relay implements AdListener2 {
        /**
         * Each handler tells listener first, then reloads or notifies the scheduler.
         */
        @Override
        public void onAdCompleted(BaseAdInstance ad) {
            if (listener != null) listener.onAdCompleted(ad);
            // The completed ad is no longer loaded, so loadAll can load it again.
            loadAll();
        }

        @Override
        public void onAdShown(BaseAdInstance ad) {
            if (listener != null) listener.onAdShown(ad);
        }

        @Override
        public void onAdLoaded(BaseAdInstance ad) {
            if (listener != null) listener.onAdLoaded(ad);
            // Runs after listener, so the scheduler learns of the load last.
            notifyScheduler(ad);
        }

        @Override
        public void onAdReset(BaseAdInstance ad) {
            if (listener != null) listener.onAdReset(ad);
            loadAll();
        }

        @Override
        public void onAdLoadFailed(String slotId, AdError2 err) {
            if (listener != null) listener.onAdLoadFailed(slotId, err);
            // A slot id that matches no ad in this loader schedules no retry.
            BaseAd ad = findAd(slotId);
            // 111 loading, 112 loaded and 113 playing are refusals, not failed loads.
            if (ad != null && err.code != 111 && err.code != 112 && err.code != 113) {
                retryLater(ad);
            }
        }

        @Override
        public void onAdShowFailed(BaseAdInstance ad, AdError2 err) {
            if (listener != null) listener.onAdShowFailed(ad, err);
            loadAll();
        }

        @Override
        public void onAdClicked(BaseAdInstance ad) {
            if (listener != null) listener.onAdClicked(ad);
        }

        @Override
        public void onAdPlaying(BaseAdInstance ad) {
            if (listener != null) listener.onAdPlaying(ad);
        }
    }
}
