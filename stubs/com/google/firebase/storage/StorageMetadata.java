/* Stand-in for Firebase Storage (com.google.firebase.storage.StorageMetadata): a file's custom metadata. */
package com.google.firebase.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Only custom metadata is held here; the Firebase class also carries name, size, content type and
 * other fields.
 */
public class StorageMetadata {
    final Map<String, String> custom;

    private StorageMetadata(Map<String, String> custom) {
        this.custom = custom;
    }

    public String getCustomMetadata(String key) {
        return custom.get(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return custom.keySet();
    }

    public static class Builder {
        private final Map<String, String> custom = new LinkedHashMap<>();

        public Builder setCustomMetadata(String key, String value) {
            custom.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(new LinkedHashMap<>(custom));
        }
    }
}
