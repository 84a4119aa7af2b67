package loader;

import app.scheduler.BaseScheduler;

import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

/**
 * Base of the loaders that drive a list of ads (AdSequenceLoader, the banner batches). listener
 * gets every event of those ads; schedulerId names the pre-bid scheduler serving them (-1: none).
 */
public abstract class LoaderConfig {
    public AdListener2 listener;
    public int schedulerId = -1;

    public abstract void load(AdListener2 listener);

    /**
     * Tells the scheduler of schedulerId that one of the ads loaded, so that its watcher can fetch
     * the next bids once the ad has used the last one.
     */
    public final void notifyScheduler(BaseAdInstance ad) {
        // schedulerId -1 or an id no longer in BY_ID finds nothing, and the event is dropped.
        BaseScheduler scheduler;
        synchronized (BaseScheduler.BY_ID) {
            scheduler = BaseScheduler.BY_ID.get(schedulerId);
        }
        // The listener is called after BY_ID's lock is released, not while holding it.
        if (scheduler != null && scheduler.listener != null) {
            scheduler.listener.onAdLoaded(ad);
        }
    }
}
