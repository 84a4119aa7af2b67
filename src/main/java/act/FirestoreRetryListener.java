package act;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnFailureListener;

/** A failed con document read is tried again 10 s later, up to five times, as when offline; then reported. */
public final class FirestoreRetryListener implements OnFailureListener {

    public final f_2 owner;
    public final int retry;
    public final String collection;
    public final String docId;

    public FirestoreRetryListener(f_2 owner, int retry, String collection, String docId) {
        this.owner = owner;
        this.retry = retry;
        this.collection = collection;
        this.docId = docId;
    }

    @Override
    public void onFailure(Exception e) {
        // Each retry passes retry + 1 and waits 10 s on the worker thread. Once retry reaches 5,
        // the exhaustion is reported at once instead.
        if (retry < 5) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> owner.writeFirestoreValue(retry + 1, collection, docId), 10000L);
        } else {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> f_2.reportConRetriesExhausted(collection, docId), 0L);
        }
    }
}
