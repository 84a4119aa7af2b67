/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.Query): reads a node once, its children
 * ordered by key or by one child's value and limited to the first or last ones; the answer comes on the main thread.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderChild;
    private final int limit;

    Query(FirebaseDatabase database, String path, String orderChild, int limit) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.limit = limit;
    }

    /** The path with the segments of more appended, empty segments left out. */
    static String segments(String path, String more) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : more.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() > 0 ? "/" : "").append(segment);
            }
        }
        return joined.toString();
    }

    /**
     * Keys sort as plain strings here ("10" before "2"), where Firebase puts keys that are whole
     * numbers first, in numeric order.
     */
    public Query orderByKey() {
        return new Query(database, path, null, limit);
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, limit);
    }

    /**
     * Firebase refuses a count below one; here 0 means no limit and -2 takes the last two.
     */
    public Query limitToFirst(int count) {
        return new Query(database, path, orderChild, count);
    }

    public Query limitToLast(int count) {
        return new Query(database, path, orderChild, -count);
    }

    /**
     * Reads never fail here, so onCancelled is never called, unlike Firebase when its rules deny a
     * read.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onDataChange(read()));
    }

    private DataSnapshot read() {
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        Object value;
        synchronized (database.root) {
            value = DataSnapshot.copy(DataSnapshot.find(database.root, path));
        }
        if (!(value instanceof Map) || (orderChild == null && limit == 0)) {
            return new DataSnapshot(key, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderChild != null) {
            children.sort(Comparator.comparing(e -> childValue(e.getValue()), Query::compareValues));
        }
        if (limit > 0 && children.size() > limit) {
            children = children.subList(0, limit);
        } else if (limit < 0 && children.size() > -limit) {
            children = children.subList(children.size() + limit, children.size());
        }
        return new DataSnapshot(key, children);
    }

    private Object childValue(Object node) {
        return node instanceof Map ? ((Map<?, ?>) node).get(orderChild) : null;
    }

    /** Missing values first, then booleans, numbers, strings, as the database orders them. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b) : a.toString().compareTo(b.toString());
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
