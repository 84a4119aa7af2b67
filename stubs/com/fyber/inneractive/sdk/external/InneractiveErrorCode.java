/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 */
package com.fyber.inneractive.sdk.external;

/**
 * Only NO_FILL exists here; the SDK's enum has more codes.
 */
public enum InneractiveErrorCode {
    NO_FILL
}
