/* Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference): a path in the tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, 0);
    }

    /** The tree is kept on this machine: there is no connection to close. */
    public static void goOffline() {
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, segments(path, pathString));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the node; a null value removes it. */
    public Task<Void> setValue(Object value) {
        // Objects other than maps, numbers, strings and booleans are kept as they are, where
        // Firebase would turn a bean into a map of its properties.
        Object copy = DataSnapshot.copy(value);
        synchronized (database.root) {
            write(path, copy);
        }
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> null);
    }

    /** Sets each given child path under this node. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database.root) {
            // Overlapping paths such as "a" and "a/b" are written one after the other in the map's
            // order here, where Firebase refuses such an update.
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                write(segments(path, entry.getKey()), DataSnapshot.copy(entry.getValue()));
            }
        }
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> null);
    }

    private void write(String target, Object value) {
        if (target.isEmpty()) {
            database.root.clear();
            if (value instanceof Map) {
                database.root.putAll((Map<String, Object>) value);
            }
            return;
        }
        Map<String, Object> node = database.root;
        String[] keys = target.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }
}
