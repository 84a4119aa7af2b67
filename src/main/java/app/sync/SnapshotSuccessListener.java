/*
 * Passes a Firestore document's data to f_2 on TaskScheduler. The field map goes as a JSON string,
 * or an empty string when the document has no data, and f_2.fisLUUI() follows in both cases.
 */
package app.sync;

import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import org.json.JSONObject;

public final class SnapshotSuccessListener implements OnSuccessListener<DocumentSnapshot> {

    public static void handleSnapshot(DocumentSnapshot snapshot) {
        // A null snapshot is dropped, and fisLUUI is not called.
        if (snapshot != null)
            TaskScheduler.INSTANCE.schedule(() -> {
                Map<String, Object> map = snapshot.getData();
                if (map != null) {
                    JSONObject cfg = new JSONObject(map);
                    f_2.sFisLUD(cfg.toString());
                } else
                    f_2.sFisLUD("");
                f_2.fisLUUI();
            }, 0L);
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        handleSnapshot(snapshot);
    }

}
