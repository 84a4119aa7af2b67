/*
 * Converts JSON text into the code's own JsonParams and JsonList trees by walking org.json values
 * recursively. toParams and toList hand each member to toValue, which sends nested objects back to
 * toParams, nested arrays to toList, and passes other values on.
 */
package sql.render;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import json.JsonList;
import json.JsonParams;

/** Parses JSON text into JsonParams and JsonList; text that is no JSON throws IllegalArgumentException. */
public final class ConfigParser {
    private ConfigParser() {
    }

    public static JsonParams parse(String text) {
        try {
            return toParams(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The text must be a JSON array; text holding an object at the top level throws like any other
     * non-array.
     */
    public static JsonList parseAdStats(String text) {
        try {
            return toList(new JSONArray(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonParams toParams(JSONObject object) throws JSONException {
        JsonParams params = new JsonParams();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each key is converted on its own, so a deep object is rebuilt bottom-up before it is
            // put.
            params.put(key, toValue(object.get(key)));
        }
        return params;
    }

    private static JsonList toList(JSONArray array) throws JSONException {
        JsonList list = new JsonList();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toParams((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // JSON null becomes Java null, so {"a":null} gives key a with a null value; strings,
        // numbers and booleans stay as org.json returned them.
        return value == JSONObject.NULL ? null : value;
    }
}
