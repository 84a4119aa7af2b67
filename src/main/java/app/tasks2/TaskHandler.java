/*
 * Base for wrappers around a Play services Task that accept a TaskListener, can be started and
 * stopped, and expose their Task.
 */
package app.tasks2;

import com.google.android.gms.tasks.Task;

import listeners.TaskListener;

public abstract class TaskHandler {
    public abstract void setListener(TaskListener listener);

    public abstract void start();

    public abstract void stop();

    public abstract Task getTask();
}
