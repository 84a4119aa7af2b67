/*
 * Stand-in for Google Mobile Ads' paid value (the ad SDK can't be had here): micros, 0 unless a test sets
 * testValueMicros.
 */
package com.google.android.gms.ads;

public class AdValue {
    /** Value every paid event carries; a test may set it. */
    public static long testValueMicros = 0;

    private final long valueMicros = testValueMicros;

    public long getValueMicros() {
        return valueMicros;
    }

    /**
     * 0 is the SDK's UNKNOWN precision.
     */
    public int getPrecisionType() {
        return 0;
    }
}
