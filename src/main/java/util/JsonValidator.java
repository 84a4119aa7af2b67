/*
 * Accepts a string that parses as a JSON object or, if that fails, as a JSON array; anything else
 * returns false.
 */
package util;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonValidator {
    public static boolean isValidJson(String jsonString) {
        try {
            new JSONObject(jsonString);
        } catch (Exception e) {
            try {
                new JSONArray(jsonString);
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }
}
