/*
 * Timeout guard for the bid adapter started by initLoader: after 20000 ms, unless cancelled, it
 * calls onAdapterFailed with "load time out", which moves the chain on to the fallback adapter.
 */
package adapter;

import android.os.CountDownTimer;

import app.amazon.AmazonBaseAdapter;

public final class LoaderLoadTimer extends CountDownTimer {
    private final WaterfallAdLoader owner;
    private final AmazonBaseAdapter adapter;

    public LoaderLoadTimer(WaterfallAdLoader owner, AmazonBaseAdapter adapter) {
        super(20000L, 1000L);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onFinish() {
        owner.onAdapterFailed(adapter, "load time out");
        owner.activeTimers.remove(adapter);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
