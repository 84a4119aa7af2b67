/*
 * Stand-in for WorkManager (androidx.work), whose library comes only as a chain of AARs: enqueued work runs at
 * once, in order, on one background thread; each result is kept in results and logged.
 */
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;

    /** The result of each request run, by request id. */
    public final Map<UUID, Worker.Result> results = new ConcurrentHashMap<>();
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(this, request);
    }

    void run(OneTimeWorkRequest request) {
        executor.execute(() -> {
            // An exception from doWork escapes to the executor here, unlike WorkManager, which
            // counts it a failure.
            try {
                Worker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.id));
                Worker.Result result = worker.doWork();
                Log.i("WorkManager", request.workerClass.getName() + " " + (result.success ? "succeeded" : "failed"));
                results.put(request.id, result);
            } catch (ReflectiveOperationException e) {
                Log.e("WorkManager", "cannot make " + request.workerClass.getName(), e);
            }
        });
    }
}
