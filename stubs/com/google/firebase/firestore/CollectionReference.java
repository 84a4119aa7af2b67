/* Stand-in for Cloud Firestore (com.google.firebase.firestore.CollectionReference). */
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.path(path + "/" + documentPath, 0));
    }
}
