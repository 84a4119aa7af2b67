package app.tasks;

/** The root of the task classes. */
public abstract class TaskRoot {
}
