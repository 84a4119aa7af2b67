/*
 * Joins two strings; by Java's rules, a null argument appears as the text null.
 */
package text;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
