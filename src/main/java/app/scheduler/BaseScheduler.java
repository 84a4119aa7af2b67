package app.scheduler;

import java.util.HashMap;

import ad.manager.AdListener2;

/**
 * Root of both schedulers; listener watches the scheduler's own ad. Each scheduler has an id,
 * by which a loader (LoaderConfig.schedulerId) finds it.
 */
public abstract class BaseScheduler {
    public static final HashMap<Integer, BaseScheduler> BY_ID = new HashMap<>();
    public static int lastId = 0;

    public AdListener2 listener;
    public final int id;

    public BaseScheduler() {
        synchronized (BY_ID) {
            id = ++lastId;
            BY_ID.put(id, this);
        }
    }
}
