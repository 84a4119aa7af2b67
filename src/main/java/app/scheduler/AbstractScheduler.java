/*
 * Gives a scheduler its handler list and task list, stored as passed in, so callers and callbacks
 * share the same lists.
 */
package app.scheduler;

import java.util.ArrayList;

public abstract class AbstractScheduler extends BaseScheduler {
    public final ArrayList handlers;
    public final ArrayList tasks;

    public AbstractScheduler(ArrayList handlers, ArrayList tasks) {
        this.handlers = handlers;
        this.tasks = tasks;
    }
}
