/* Stand-in for WorkManager's worker parameters (androidx.work): the id of the request a worker runs for. */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    public final UUID id;

    WorkerParameters(UUID id) {
        this.id = id;
    }
}
