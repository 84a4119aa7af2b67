/*
 * Timeout guard for the fallback AdapterBase started by loadAdapter: after 300000 ms, unless
 * cancelled, it calls onLoadFailed, which moves the chain on to the config adapter list.
 */
package adapter;

import android.os.CountDownTimer;

import applovin.interstitial.AdapterBase;

public final class LongLoadTimeoutTimer extends CountDownTimer {
    private final WaterfallAdLoader owner;
    private final AdapterBase adapter;

    public LongLoadTimeoutTimer(WaterfallAdLoader owner, AdapterBase adapter) {
        super(300000L, 1000L);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onFinish() {
        owner.onLoadFailed(adapter, "load timeout");
        owner.activeTimers.remove(adapter);
    }

    @Override
    public final void onTick(long millisUntilFinished) {}
}
