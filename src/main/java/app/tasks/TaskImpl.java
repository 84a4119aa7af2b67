/*
 * Package-private class whose constructor only calls TaskRoot's no-argument constructor.
 */
package app.tasks;

class TaskImpl extends TaskRoot {
    public TaskImpl() {
        super();
    }
}
