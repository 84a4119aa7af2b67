package com.calratec.sdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Also true for the text "null", which a config holds when a value is not set. */
    public static boolean isEmptyOrNullLiteral(String s) {
        return isEmpty(s) || s.equals("null");
    }

    public static boolean isBlank(String s) {
        // trim() drops characters up to U+0020, so "  " is blank but not empty.
        return s == null || s.trim().isEmpty();
    }
}
