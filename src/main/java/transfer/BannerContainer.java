/*
 * Shared base for batches of ad units: it holds the unit list and a sequential flag, leaves start,
 * stop and cancelAll to subclasses, and removeByTag does nothing unless overridden.
 */
package transfer;

import java.util.ArrayList;

import loader.LoaderConfig;

public abstract class BannerContainer extends LoaderConfig {
    public abstract void cancelAll();

    public void removeByTag(String str) {
    }

    public abstract void start();

    public abstract void stop();

    public final ArrayList tasks;
    public boolean sequential;

    public BannerContainer(ArrayList tasks, boolean sequential) {
        this.tasks = tasks;
        this.sequential = sequential;
    }
}
