package adapter;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * Adapter event callbacks. Every event except onRewarded carries the adapter that raised it.
 */
public interface AdCallback {
    void onLoadFailed(MA2BaseAdapter adapter, String error);

    void onLoaded(MA2BaseAdapter adapter);

    void onShowFailed(MA2BaseAdapter adapter, String error);

    void onExpired(MA2BaseAdapter adapter);

    void onRevenuePaid(MA2BaseAdapter adapter);

    void onRewarded();

    void onAdClicked(MA2BaseAdapter adapter);

    void onAdShown(MA2BaseAdapter adapter);

    void onAdClosed(MA2BaseAdapter adapter);
}
