/*
 * Wraps MMKV as a store addressed by store id and key: the first use of an id opens that MMKV
 * store and caches it in a map, and later calls reuse it. Before init has initialized MMKV every
 * getter returns its default (the given default, 0, 0L or an empty map) and every write or removal
 * does nothing, so init must run once with a Context before values are kept.
 */
package com.calratec.sdk.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's key/value store: values kept by (store id, key), one MMKV store per id, opened on first
 * use. Until init runs the store is not ready: reads answer their defaults and writes are dropped.
 */
public final class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    /**
     * volatile so a getter on any thread sees init's write without a lock.
     */
    public volatile boolean ready;
    /**
     * A concurrent map, since getters and setters may run on several threads.
     */
    public final Map<String, MMKV> stores = new ConcurrentHashMap<>();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        MMKV.initialize(context, MMKVLogLevel.LevelError);
        ready = true;
    }

    public MMKV open(String storeId) {
        // Two threads opening the same id at the same time may both get here; the map then keeps
        // whichever handle was put last.
        MMKV mmkv = MMKV.mmkvWithID(storeId, MMKV.SINGLE_PROCESS_MODE, null);
        stores.put(storeId, mmkv);
        return mmkv;
    }

    private MMKV store(String storeId) {
        // Not ready yet: every caller below turns null into its default or into no action.
        if (!ready) {
            return null;
        }
        MMKV mmkv = stores.get(storeId);
        // Cached handle if present, otherwise the store is opened and cached now.
        return mmkv != null ? mmkv : open(storeId);
    }

    public String getString(String storeId, String key, String defaultValue) {
        MMKV mmkv = store(storeId);
        return mmkv == null ? defaultValue : mmkv.decodeString(key, defaultValue);
    }

    public void putString(String storeId, String key, String value) {
        MMKV mmkv = store(storeId);
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public int getInt(String storeId, String key) {
        MMKV mmkv = store(storeId);
        return mmkv == null ? 0 : mmkv.decodeInt(key);
    }

    public void putInt(String storeId, String key, int value) {
        MMKV mmkv = store(storeId);
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public long getLong(String storeId, String key) {
        MMKV mmkv = store(storeId);
        return mmkv == null ? 0L : mmkv.decodeLong(key);
    }

    public void putLong(String storeId, String key, long value) {
        MMKV mmkv = store(storeId);
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    /** Every key of the store with its value. */
    public HashMap getAll(String storeId) {
        MMKV mmkv = store(storeId);
        // A new HashMap filled from the store's entries, so the caller's changes do not reach the
        // store.
        return mmkv == null ? new HashMap() : new HashMap(mmkv.getAll());
    }

    public void remove(String storeId, String key) {
        MMKV mmkv = store(storeId);
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }
}
