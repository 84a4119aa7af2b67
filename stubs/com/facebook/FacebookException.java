/* Stand-in for the Facebook SDK (com.facebook): its error. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
