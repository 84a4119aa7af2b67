/*
 * Relays each event from a config-built adapter back to its owning WaterfallAdLoader, queuing
 * every handler through TaskScheduler.schedule with zero delay rather than running it inside the
 * adapter's own callback. Load results go to the loader's abstract onAdapterLoadSuccess and
 * onLoadError hooks and cancel the adapter's timeout timer in activeTimers. Show, click, reward,
 * expiry and close events go to the loader's notify methods. parseConfig gives each adapter it
 * creates its own forwarder.
 */
package adapter;

import android.os.CountDownTimer;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.TaskScheduler;

import ad.manager.AdError2;

public final class AdapterEventForwarder implements AdCallback {
    private final WaterfallAdLoader owner;

    public AdapterEventForwarder(WaterfallAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(MA2BaseAdapter adapter) {
        TaskScheduler.INSTANCE.schedule(() -> {
            owner.onAdapterClicked(adapter);
            owner.notifyAdClicked();
        }, 0);
    }

    @Override
    public final void onShowFailed(MA2BaseAdapter adapter, String errorMessage) {
        TaskScheduler.INSTANCE.schedule(() -> {
            owner.onAdapterError(adapter, errorMessage);
            AdError2 error = new AdError2(101, errorMessage);
            owner.notifyShowFailed(error);
        }, 0);
    }

    @Override
    public final void onLoadFailed(MA2BaseAdapter adapter, String errorMessage) {
        // onLoadError receives the failure before the timer is cancelled; dropping the timer keeps
        // its onFinish from later reporting a second "load timeout" for the same adapter.
        TaskScheduler.INSTANCE.schedule(() -> {
            owner.onLoadError(adapter, errorMessage);
            CountDownTimer timer = (CountDownTimer) owner.activeTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                owner.activeTimers.remove(adapter);
            }
        }, 0);
    }

    @Override
    public final void onRevenuePaid(MA2BaseAdapter adapter) {
        TaskScheduler.INSTANCE.schedule(() -> owner.scheduleRevenueCallback(adapter), 0);
    }

    @Override
    public final void onLoaded(MA2BaseAdapter adapter) {
        TaskScheduler.INSTANCE.schedule(() -> {
            // A load success reaches the loader's load-success handler and stops the load timeout.
            owner.onAdapterLoadSuccess(adapter);
            CountDownTimer timer = (CountDownTimer) owner.activeTimers.get(adapter);
            if (timer != null) {
                timer.cancel();
                owner.activeTimers.remove(adapter);
            }
        }, 0);
    }

    @Override
    public final void onAdClosed(MA2BaseAdapter adapter) {
        TaskScheduler.INSTANCE.schedule(() -> {
            owner.onAdapterDestroyed(adapter);
            // This destroys the loader's activeAdapter, which need not be the adapter that
            // reported the close, and clears it before listeners are reset.
            MA2BaseAdapter active = owner.activeAdapter;
            if (active != null) {
                active.onDestroy();
            }
            owner.activeAdapter = null;
            owner.notifyReset();
        }, 0);
    }

    @Override
    public final void onExpired(MA2BaseAdapter adapter) {
        TaskScheduler.INSTANCE.schedule(() -> owner.notifyCompleted(), 0);
    }

    @Override
    public final void onRewarded() {
        TaskScheduler.INSTANCE.schedule(() -> owner.notifyPlaying(), 0);
    }

    @Override
    public final void onAdShown(MA2BaseAdapter adapter) {
        TaskScheduler.INSTANCE.schedule(() -> {
            // onBeforeLoad is an empty hook unless a subclass overrides it, and it runs before
            // listeners hear of the show.
            owner.onBeforeLoad();
            owner.notifyShown();
        }, 0);
    }
}
