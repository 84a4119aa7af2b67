/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot): a copy of a node as read,
 * its value as plain Java (String, Long, Double, Boolean, Map) and its children in order.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final List<Map.Entry<String, Object>> children;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
        this.children = value instanceof Map
                ? new ArrayList<>(((Map<String, Object>) value).entrySet()) : new ArrayList<>();
    }

    /** A query's answer: the node's children in the query's order. */
    DataSnapshot(String key, List<Map.Entry<String, Object>> children) {
        this.key = key;
        this.children = children;
        Map<String, Object> node = new TreeMap<>();
        for (Map.Entry<String, Object> child : children) {
            node.put(child.getKey(), child.getValue());
        }
        this.value = node.isEmpty() ? null : node;
    }

    static Object find(Map<String, Object> root, String path) {
        Object node = root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    /** A deep copy as the database keeps values: whole numbers as Long, other numbers as Double. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            // Keys sort as strings ("10" before "2"); the database puts integer keys first, in
            // number order.
            Map<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    /** The child at the path (missing children give an empty snapshot). */
    public DataSnapshot child(String path) {
        Object node = value instanceof Map ? find((Map<String, Object>) value, Query.segments("", path)) : null;
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        // Maps keyed 0, 1, 2 stay Maps here; the real SDK may give a List.
        return copy(value);
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, Object> child : children) {
            snapshots.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return snapshots;
    }
}
