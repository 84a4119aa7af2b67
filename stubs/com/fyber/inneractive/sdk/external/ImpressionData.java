/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 * No creative is known here, so the creative id is null.
 */
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    public String getCreativeId() {
        return null;
    }
}
