package com.calratec.sdk.utils;

public final class IdFormatter {
    private IdFormatter() {
    }

    /** The id as a property value: "" when there is none. */
    public static String format(String id) {
        // Only null becomes ""; blank ids are kept as they are.
        return id == null ? "" : id;
    }
}
