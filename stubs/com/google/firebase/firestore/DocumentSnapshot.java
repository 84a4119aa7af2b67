/* Stand-in for Cloud Firestore (com.google.firebase.firestore.DocumentSnapshot): a copy of a document as read. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data == null ? null : copyData(data);
    }

    static Map<String, Object> copyData(Map<?, ?> data) {
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }

    /** A deep copy as Firestore keeps values: whole numbers as Long, other numbers as Double. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            return copyData((Map<?, ?>) value);
        }
        // Lists of lists are copied here; Firestore rejects nested arrays.
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value instanceof Float ? (Object) ((Number) value).doubleValue() : value;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when it does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : copyData(data);
    }
}
