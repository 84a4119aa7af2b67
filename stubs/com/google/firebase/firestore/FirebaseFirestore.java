/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), whose documents are on Google's servers: each app's
 * documents are kept in memory by path (collection/doc/collection/doc...), their data as a JSON tree of plain Java
 * values; requests complete on the main thread.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseFirestore {
    private static final Map<FirebaseApp, FirebaseFirestore> INSTANCES = new WeakHashMap<>();

    /** Document path to its data; guarded by itself. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore firestore = INSTANCES.get(app);
        if (firestore == null) {
            firestore = new FirebaseFirestore();
            INSTANCES.put(app, firestore);
        }
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, path(collectionPath, 1));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, path(documentPath, 0));
    }

    /** Runs the function and its updates with no other read or write in between. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            synchronized (documents) {
                Transaction transaction = new Transaction();
                // Reads after an update pass here; Firebase requires all reads before any write.
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                return result;
            }
        });
    }

    /** The path without empty segments; a collection has an odd number of segments, a document an even one. */
    static String path(String path, int parity) {
        StringBuilder joined = new StringBuilder();
        int count = 0;
        for (String segment : path.split("/")) {
            // Empty segments are dropped, so "a//b" passes; Firebase rejects a //.
            if (!segment.isEmpty()) {
                joined.append(count++ > 0 ? "/" : "").append(segment);
            }
        }
        if (count == 0 || count % 2 != parity) {
            throw new IllegalArgumentException("Invalid path (" + path + "): it has " + count + " segments");
        }
        return joined.toString();
    }
}
