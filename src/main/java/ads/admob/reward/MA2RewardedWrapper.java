/*
 * Presents a RewardedVideoLoader, shared per slot id through RewardedVideoLoader.sharedMap, as an
 * AdapterBase and forwards load, readiness and show calls to it. The constructor points the
 * loader's listener at an AdListenerBridge for this wrapper, so loader events come back through
 * the wrapper's notify methods. Building a second wrapper for the same slot replaces the loader's
 * listeners with ones for the newer wrapper.
 */
package ads.admob.reward;

import adapter.RewardedVideoLoader;

import android.app.Activity;

/**
 * Adapter over a shared RewardedVideoLoader for the slot; all calls are forwarded to it.
 */
public final class MA2RewardedWrapper extends AdapterBase {

    public final RewardedVideoLoader ma2Adapter;

    public MA2RewardedWrapper(String slotId, Activity activity) {
        super(slotId, activity);
        // RewardedVideoLoader.lock guards its instance map, so wrappers for one slot share one video
        // adapter.
        synchronized (RewardedVideoLoader.lock) {
            RewardedVideoLoader result = (RewardedVideoLoader) RewardedVideoLoader.sharedMap.get(slotId);
            if (result == null) {
                result = new RewardedVideoLoader(slotId, activity);
                RewardedVideoLoader.sharedMap.put(slotId, result);
            }
            ma2Adapter = result;
        }
        ma2Adapter.listener = new AdListenerBridge(this);
        ma2Adapter.listener2 = new RewardVideoRevenueTracker();
    }

    /**
     * Caches one wrapper per slot under cacheLock, so through this path only one wrapper sets the
     * shared loader's listeners.
     */
    public static AdapterBase getOrCreate(String slotId, Activity activity) {
        AdapterBase adapter;
        synchronized (cacheLock) {
            adapter = adCache.get(slotId);
            if (adapter == null) {
                adapter = new MA2RewardedWrapper(slotId, activity);
                adCache.put(slotId, adapter);
            }
        }
        return adapter;
    }

    @Override
    public void requestLoad() {
        // Destroys and drops the loader's active adapter, if any, and reports a reset; with no
        // active adapter it does nothing.
        RewardedVideoLoader adapter = ma2Adapter;
        if (null != adapter.activeAdapter) {
            adapter.activeAdapter.onDestroy();
            adapter.activeAdapter = null;
            adapter.notifyReset();
        }
    }

    @Override
    public boolean isAdCached() {
        return ma2Adapter.isReady();
    }

    @Override
    public void loadAd() {
        ma2Adapter.scheduleLoadNext();
    }

    @Override
    public void showAd(String placement) {
        this.unitId = placement;
        ma2Adapter.showAdAsync(placement);
    }

}
