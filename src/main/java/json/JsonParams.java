package json;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON object: its entries are reached through {@code values}; nested objects are JsonParams and
 * arrays JsonList, so the whole tree is plain Maps and Lists.
 */
public class JsonParams extends HashMap<String, Object> {
    /**
     * This map itself, not a copy, so a change through either name shows in both.
     */
    public final Map<String, Object> values = this;

    public JsonParams() {
    }

    public JsonParams(Map<String, ?> map) {
        super(map);
    }

    public String toJson() {
        return new JSONObject(this).toString();
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    private Number getNumber(String key) {
        Object value = get(key);
        if (value == null) {
            // A missing key or a JSON null reads as 0, so the number getters never throw for
            // absence.
            return 0;
        }
        // Any other value is parsed from its text. For example "12.7" gives getInt 12, and
        // non-numeric text throws NumberFormatException.
        return value instanceof Number ? (Number) value : Double.valueOf(value.toString());
    }

    public int getInt(String key) {
        return getNumber(key).intValue();
    }

    public long getLong(String key) {
        return getNumber(key).longValue();
    }

    public double getDouble(String key) {
        return getNumber(key).doubleValue();
    }

    public JsonParams getParams(String key) {
        // Null when the key is missing. A value of any other type throws ClassCastException.
        return (JsonParams) get(key);
    }
}
