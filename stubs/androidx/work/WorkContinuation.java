/* Stand-in for WorkManager's chain of work (androidx.work); see WorkManager. */
package androidx.work;

public final class WorkContinuation {
    private final WorkManager workManager;
    private final OneTimeWorkRequest request;

    WorkContinuation(WorkManager workManager, OneTimeWorkRequest request) {
        this.workManager = workManager;
        this.request = request;
    }

    public void enqueue() {
        workManager.run(request);
    }
}
