package act;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.json.JSONObject;

/**
 * Reports a con document read: its data as JSON, with the document id and the milliseconds the read took; a
 * missing document is reported as invalid.
 */
public final class FirestoreSnapshotListener implements OnSuccessListener<DocumentSnapshot> {

    public final String collection;
    public final String docId;
    public final long startTime;

    public FirestoreSnapshotListener(String collection, String docId, long startTime) {
        this.collection = collection;
        this.docId = docId;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        // A missing document still counts as a successful read, so it is reported as invalid here
        // and no data is built.
        if (!snapshot.exists()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> f_2.getInstance().reportConInvalid(collection, docId), 0L);
            return;
        }
        String data = new JSONObject(snapshot.getData()).toString();
        // Milliseconds since startTime, cast to int. This only overflows for a read lasting about
        // 24.8 days (2147483647 ms).
        int usedTime = (int) (System.currentTimeMillis() - startTime);
        TaskScheduler.INSTANCE.postToWorkerThread(() -> f_2.nRdFSeMjCon(data, docId, usedTime), 0L);
    }
}
