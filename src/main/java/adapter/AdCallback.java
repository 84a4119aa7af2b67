package adapter;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * Adapter event callbacks. Every event except onAdClosed carries the adapter that raised it.
 */
public interface AdCallback {
    void onAdLoadFailed(MA2BaseAdapter adapter, String error);

    void onAdLoaded(MA2BaseAdapter adapter);

    void onAdShowFailed(MA2BaseAdapter adapter, String error);

    void onAdDismissed(MA2BaseAdapter adapter);

    void onAdSkipped(MA2BaseAdapter adapter);

    void onAdRewarded(MA2BaseAdapter adapter);

    void onAdClicked(MA2BaseAdapter adapter);

    void onAdShown(MA2BaseAdapter adapter);

    void onAdClosed();
}
