/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    public final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
