/* Stand-in for Play Games v2's GamesActivityResultCodes: the result of a Play Games screen. */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** The player signed out on a Play Games screen. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
