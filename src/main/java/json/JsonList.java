package json;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** A JSON array: its elements are reached through {@code items}. */
public class JsonList extends ArrayList<Object> {
    /**
     * This list itself, not a copy, so a change through either name shows in both.
     */
    public final List<Object> items = this;

    public String toJson() {
        return new JSONArray(this).toString();
    }
}
