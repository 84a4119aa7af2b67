package app.scheduler;

import ad.manager.AdListener2;

/**
 * Root of both schedulers; listener watches the scheduler's own ad.
 */
public abstract class BaseScheduler {
    public AdListener2 listener;
}
