/*
 * Base for the throttling scheduler. It holds the handler and task lists and a fixed table of
 * seven back-off delays, which retry counts index into.
 */
package app.scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ThrottleBase extends BaseScheduler {
    public final ArrayList handlers;
    public final ArrayList tasks;
    // Back-off delays in milliseconds.
    public final List delays;

    public ThrottleBase(ArrayList handlers, ArrayList tasks) {
        this.handlers = handlers;
        this.tasks = tasks;
        this.delays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    }
}
