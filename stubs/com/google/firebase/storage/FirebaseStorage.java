/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), whose bucket is on Google's servers: each app's
 * files are kept in a local folder under the app's files dir, with their metadata beside them.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseStorage {
    private static final Map<FirebaseApp, FirebaseStorage> INSTANCES = new WeakHashMap<>();

    final File folder;

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
        FirebaseStorage storage = INSTANCES.get(app);
        if (storage == null) {
            storage = new FirebaseStorage(new File(app.getApplicationContext().getFilesDir(),
                    "firebase-storage/" + app.getName()));
            INSTANCES.put(app, storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
