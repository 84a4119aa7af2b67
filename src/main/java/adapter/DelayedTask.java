/*
 * Listener that AssetCopier registers with CallbackDispatcher. When onReady fires, it wraps the
 * callback in a b_2, casting it to a_2.v, and schedules that on TaskScheduler after 2000 ms.
 */
package adapter;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.b_2;

import dispatch.ConfigCallback;
import dispatch.DispatchListener;

public final class DelayedTask implements DispatchListener {
    public final ConfigCallback callback;

    public DelayedTask(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        // A null callback makes onReady do nothing.
        if (this.callback != null) {
            TaskScheduler scheduler = TaskScheduler.INSTANCE;
            b_2 task = new b_2((a_2.v) this.callback);
            scheduler.schedule(task, 2000L);
        }
    }
}
