/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    InneractiveAdSpot spot;

    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    public void destroy() {
        spot = null;
    }
}
