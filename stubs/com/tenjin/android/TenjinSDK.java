/*
 * Stand-in for the Tenjin SDK (com.tenjin.android), which sends to its servers: one instance per API key keeps
 * each event as (name, values given with it) and logs it.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TenjinSDK {
    private static final Map<String, TenjinSDK> instances = new ConcurrentHashMap<>();

    /** Every event, as (name, values given with it). */
    public final List<Pair<String, List<Object>>> events = new CopyOnWriteArrayList<>();

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return instances.computeIfAbsent(apiKey, key -> new TenjinSDK());
    }

    public void eventWithName(String name) {
        record(name);
    }

    public void eventWithNameAndValue(String name, int value) {
        record(name, value);
    }

    public void eventWithNameAndValue(String name, String value) {
        record(name, value);
    }

    public void eventAdImpressionAppLovin(String impressionJson) {
        record("eventAdImpressionAppLovin", impressionJson);
    }

    public void transaction(String productId, String currencyCode, int quantity, double unitPrice,
            String purchaseData, String dataSignature) {
        record("transaction", productId, currencyCode, quantity, unitPrice, purchaseData, dataSignature);
    }

    private void record(String name, Object... values) {
        List<Object> list = Arrays.asList(values);
        Log.i("TenjinSDK", name + " " + list);
        events.add(Pair.create(name, list));
    }
}
