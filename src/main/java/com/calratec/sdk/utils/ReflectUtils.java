package com.calratec.sdk.utils;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The static int field of class pkg.cls (e.g. the app's R ids), or 0 when there is none. */
    public static int getStaticIntField(String pkg, String cls, String field) {
        try {
            return Class.forName(pkg + "." + cls).getField(field).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
