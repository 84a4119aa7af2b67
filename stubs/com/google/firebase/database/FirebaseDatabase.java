/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), whose tree is on Google's servers: each
 * app's JSON tree is kept in memory (maps of maps, whole numbers as Long), read and written through references.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new WeakHashMap<>();

    /** The root of the tree; guarded by itself. */
    final Map<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.get(app);
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(app, database);
        }
        return database;
    }

    /**
     * Paths with '.', '#', '$', '[' or ']' pass here; Firebase rejects them.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Query.segments("", path));
    }
}
