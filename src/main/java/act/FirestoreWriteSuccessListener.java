/*
 * Turns a successful Firestore query into a JSON array holding each returned document's data, in
 * the order the snapshot lists them, and posts it with a true flag to f_2.nRdFSeMjAct on the
 * worker thread; a query with no matches is still reported, as "[]".
 */
package act;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reports the MjAct documents whose field holds one of the values, as a JSON array of their data. */
public final class FirestoreWriteSuccessListener implements OnSuccessListener<QuerySnapshot> {

    public final String fieldName;
    public final String values;

    public FirestoreWriteSuccessListener(String fieldName, String values) {
        this.fieldName = fieldName;
        this.values = values;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        JSONArray found = new JSONArray();
        for (DocumentSnapshot document : snapshot.getDocuments()) {
            // Each document's field map becomes one JSONObject element of the array.
            found.put(new JSONObject(document.getData()));
        }
        // The array is turned into text here, on the callback's thread, so the worker task only
        // carries a finished string.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> f_2.nRdFSeMjAct(true, found.toString()), 0L);
    }
}
