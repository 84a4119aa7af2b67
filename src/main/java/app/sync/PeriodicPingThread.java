/*
 * Runs i_2.nIPT once, then loops with no exit, each pass scheduling i_2.pThR on TaskScheduler with
 * its start time passed to e_2.fiTPE. It then sleeps two minutes, or ten seconds once after
 * manager.pendingPurchaseFlag was set.
 */
package app.sync;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.e_2;
import com.facebook.analytics.i_2;

public final class PeriodicPingThread extends Thread {

    public final i_2 manager;

    public PeriodicPingThread(i_2 manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        setName("MJPh");

        i_2.nIPT();

        while (true) {
            TaskScheduler.INSTANCE.schedule(() -> {
                long currentTimeMillis = System.currentTimeMillis();
                i_2.pThR();
                e_2.fiTPE(currentTimeMillis, "pThR");
            }, 0);

            try {
                // The flag is cleared as it is read, so each setting shortens only the next wait.
                if (manager.pendingPurchaseFlag) {
                    manager.pendingPurchaseFlag = false;
                    sleep(10 * 1000);
                } else {
                    sleep(2 * 60 * 1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
