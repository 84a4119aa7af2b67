/*
 * Stand-in for WorkManager's worker (androidx.work), whose library comes only as a chain of AARs: a unit of
 * background work that WorkManager runs once through doWork().
 */
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public abstract Result doWork();

    /** What a run of the work came to. */
    public static final class Result {
        public final boolean success;

        private Result(boolean success) {
            this.success = success;
        }

        /**
         * There is no failure() or retry() here, unlike WorkManager's Result.
         */
        public static Result success() {
            return new Result(true);
        }
    }
}
