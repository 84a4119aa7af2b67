/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore.Transaction): reads see the documents as they are now,
 * and the updates land together when the function returns.
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction);
    }

    private final Map<DocumentReference, Map<String, Object>> updates = new LinkedHashMap<>();

    public DocumentSnapshot get(DocumentReference document) {
        return document.read();
    }

    public Transaction update(DocumentReference document, Map<String, Object> data) {
        updates.put(document, DocumentSnapshot.copyData(data));
        return this;
    }

    void commit() {
        for (Map.Entry<DocumentReference, Map<String, Object>> update : updates.entrySet()) {
            update.getKey().merge(update.getValue());
        }
    }
}
