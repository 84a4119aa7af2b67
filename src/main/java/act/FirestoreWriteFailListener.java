package act;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnFailureListener;

/** A failed MjAct query is tried again 10 s later, up to five times, as when offline; then it reports failure. */
public final class FirestoreWriteFailListener implements OnFailureListener {

    public final f_2 owner;
    public final int retry;
    public final String fieldName;
    public final String values;

    public FirestoreWriteFailListener(f_2 owner, int retry, String fieldName, String values) {
        this.owner = owner;
        this.retry = retry;
        this.fieldName = fieldName;
        this.values = values;
    }

    @Override
    public void onFailure(Exception e) {
        // Runs the query again with retry + 1 after 10 s while retry is below 5. After that the
        // owner is told of the failure with an empty result.
        if (retry < 5) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> owner.saveMjActArray(retry + 1, fieldName, values), 10000L);
        } else {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> f_2.nRdFSeMjAct(false, ""), 0L);
        }
    }
}
