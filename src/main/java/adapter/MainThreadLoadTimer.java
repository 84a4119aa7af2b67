/*
 * Timeout guard for a config adapter that initAdapterWithRetry both initialises and loads inside
 * its scheduled task: after 20000 ms, unless cancelled, it reports "load timeout" to onLoadError.
 */
package adapter;

import android.os.CountDownTimer;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

public final class MainThreadLoadTimer extends CountDownTimer {
    private final WaterfallAdLoader owner;
    private final MA2BaseAdapter adapter;

    public MainThreadLoadTimer(WaterfallAdLoader owner, MA2BaseAdapter adapter) {
        super(20000L, 1000L);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onFinish() {
        owner.onLoadError(adapter, "load timeout");
        owner.activeTimers.remove(adapter);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
