package listeners;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.unity3d.ads.UnityAds;

import io.bidmachine.BidMachine;

/** Hands an ad network's SDK init result (Fyber, Unity Ads or BidMachine) to the adapter's init callback. */
public final class InitListener implements InneractiveAdManager.InitCallback, UnityAds.InitCallback, BidMachine.InitCallback {
    public final MA2BaseAdapter.InitCallback callback;

    public InitListener(MA2BaseAdapter adapter, MA2BaseAdapter.InitCallback callback) {
        this.callback = callback;
    }

    /**
     * One override serves all three SDKs, because each of their init callbacks declares
     * onInitialized(boolean).
     */
    @Override
    public void onInitialized(boolean success) {
        callback.onResult(success);
    }
}
