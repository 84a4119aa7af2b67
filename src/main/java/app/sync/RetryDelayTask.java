package app.sync;

import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.TaskScheduler;

/**
 * Polls once a second until the SDK is ready, then starts the ping thread once.
 */
public final class RetryDelayTask
    implements Runnable
{

    public final com.facebook.analytics.i_2 loginHost;

    public RetryDelayTask(com.facebook.analytics.i_2 sessionmanager)
    {
        loginHost = sessionmanager;
    }

    public final void run()
    {
        // Start the thread once the SDK is ready, otherwise check again a second later
        if(KeyValueStore.getInstance().ready)
            (new PeriodicPingThread(loginHost)).start();
        else
            TaskScheduler.INSTANCE.schedule(new RetryDelayTask(loginHost), 1000L);
    }
}
