/*
 * Builds one JSON object that maps each document id of a query result to that document's data, and
 * passes its text to f_2.sFisLB; the whole build runs as a main-thread task, so the native call is
 * made from the main thread.
 */
package app.sync;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands the FL collection, as one JSON object of document id to data, to the native side. */
public final class FlCollectionSuccessListener implements OnSuccessListener<QuerySnapshot> {

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        TaskScheduler.INSTANCE.schedule(() -> {
            JSONObject collection = new JSONObject();
            // The try wraps the whole loop: if a put throws, the remaining documents are skipped,
            // but the ones already added are still sent below.
            try {
                for (DocumentSnapshot document : snapshot.getDocuments()) {
                    collection.put(document.getId(), new JSONObject(document.getData()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            f_2.sFisLB(collection.toString());
        }, 0L);
    }
}
