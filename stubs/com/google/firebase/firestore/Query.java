/* Stand-in for Cloud Firestore (com.google.firebase.firestore.Query): the documents of a collection that match. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final String field;
    private final List<Object> values;

    Query(FirebaseFirestore firestore, String path, String field, List<Object> values) {
        this.firestore = firestore;
        this.path = path;
        this.field = field;
        this.values = values;
    }

    /** The documents whose field equals one of the values. */
    public Query whereIn(String field, List<? extends Object> values) {
        List<Object> kept = new ArrayList<>();
        for (Object value : values) {
            kept.add(DocumentSnapshot.copy(value));
        }
        return new Query(firestore, path, field, kept);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            List<DocumentSnapshot> found = new ArrayList<>();
            synchronized (firestore.documents) {
                for (Map.Entry<String, Map<String, Object>> doc : firestore.documents.entrySet()) {
                    String docPath = doc.getKey();
                    boolean inCollection = docPath.startsWith(path + "/")
                            && docPath.indexOf('/', path.length() + 1) < 0;
                    // Matching uses equals, so a Long 1 misses a Double 1.0, which Firestore
                    // treats as equal; the source is ignored.
                    if (inCollection && (field == null || values.contains(doc.getValue().get(field)))) {
                        found.add(new DocumentSnapshot(docPath, doc.getValue()));
                    }
                }
            }
            return new QuerySnapshot(found);
        });
    }
}
