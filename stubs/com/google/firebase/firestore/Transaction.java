/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore.Transaction): reads see the documents as they are now,
 * and the updates land together when the function returns.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction);
    }

    private final List<Runnable> updates = new ArrayList<>();

    public DocumentSnapshot get(DocumentReference document) {
        return document.read();
    }

    public Transaction update(DocumentReference document, Map<String, Object> data) {
        Map<String, Object> copy = DocumentSnapshot.copyData(data);
        updates.add(() -> document.merge(copy));
        return this;
    }

    void commit() {
        // Earlier updates stay when one throws; Firestore commits atomically.
        for (Runnable update : updates) {
            update.run();
        }
    }
}
