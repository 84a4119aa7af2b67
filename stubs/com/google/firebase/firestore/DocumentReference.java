/* Stand-in for Cloud Firestore (com.google.firebase.firestore.DocumentReference): one document, read and written. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.path(path + "/" + collectionPath, 1));
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    /**
     * The source is ignored; with Source.CACHE, Firestore reads only its local cache and can fail.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, this::read);
    }

    DocumentSnapshot read() {
        synchronized (firestore.documents) {
            return new DocumentSnapshot(path, firestore.documents.get(path));
        }
    }

    /** Replaces the document's data with the given map. */
    public Task<Void> set(Object data) {
        Map<String, Object> copy = DocumentSnapshot.copyData((Map<?, ?>) data);
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            synchronized (firestore.documents) {
                firestore.documents.put(path, copy);
            }
            return null;
        });
    }

    /** Sets the given fields of an existing document; fails when there is none. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> copy = DocumentSnapshot.copyData(data);
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            merge(copy);
            return null;
        });
    }

    void merge(Map<String, Object> copy) {
        synchronized (firestore.documents) {
            Map<String, Object> current = firestore.documents.get(path);
            if (current == null) {
                throw new IllegalStateException("NOT_FOUND: No document to update: " + path);
            }
            Map<String, Object> updated = new TreeMap<>(current);
            // A key like "a.b" becomes one field of that name, where Firestore's update follows
            // the dots into nested maps.
            updated.putAll(copy);
            firestore.documents.put(path, updated);
        }
    }
}
