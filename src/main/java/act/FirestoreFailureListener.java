package act;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnFailureListener;

/** A failed MjAct document write is tried again 10 s later, up to five times, as when offline. */
public final class FirestoreFailureListener implements OnFailureListener {

    public final f_2 owner;
    public final int retry;
    public final String docId;
    public final String json;

    public FirestoreFailureListener(f_2 owner, int retry, String docId, String json) {
        this.owner = owner;
        this.retry = retry;
        this.docId = docId;
        this.json = json;
    }

    @Override
    public void onFailure(Exception e) {
        // Retries only while retry is below 5; after that the failure is dropped, with no report
        // and no further try.
        if (retry < 5) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> owner.queueMjActJson(retry + 1, docId, json), 10000L);
        }
    }
}
