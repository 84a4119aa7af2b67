package ads.admob.reward;

import adapter.MA2RewardedVideo;

import android.app.Activity;

/**
 * Adapter over a shared MA2RewardedVideo for the slot; all calls are forwarded to it.
 */
public final class MA2RewardedWrapper extends AdapterBase {

    public final MA2RewardedVideo ma2Adapter;

    public MA2RewardedWrapper(String slotId, Activity activity) {
        super(slotId, activity);
        // MA2RewardedVideo.LOCK guards its instance map, so wrappers for one slot share one video
        // adapter.
        synchronized (MA2RewardedVideo.LOCK) {
            MA2RewardedVideo result = MA2RewardedVideo.INSTANCES.get(slotId);
            if (result == null) {
                result = new MA2RewardedVideo(slotId, activity);
                MA2RewardedVideo.INSTANCES.put(slotId, result);
            }
            ma2Adapter = result;
        }
        // Replaces any earlier listener and handler on the shared adapter with this wrapper's.
        ma2Adapter.listener = new AdListenerBridge(this);
        ma2Adapter.handler = new MA2RewardedHandler();
    }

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
    public void onDestroy() {
        MA2RewardedVideo adapter = ma2Adapter;
        // Runs only while a base adapter exists; it is cleared before the destroyed callback, so
        // repeat calls do nothing.
        if (null != adapter.baseAdapter) {
            adapter.baseAdapter.onDestroy();
            adapter.baseAdapter = null;
            adapter.onAdapterDestroyed();
        }
    }

    @Override
    public boolean isReady() {
        return ma2Adapter.isReady();
    }

    @Override
    public void load() {
        ma2Adapter.load();
    }

    @Override
    public void show(String placement) {
        ma2Adapter.show(placement);
    }

}
