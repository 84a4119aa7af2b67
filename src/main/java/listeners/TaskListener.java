package listeners;

/** Told of a task handler's work. */
public interface TaskListener {
}
