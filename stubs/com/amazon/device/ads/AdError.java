/*
 * Stand-in for Amazon APS's error (the ad SDK can't be had here): a code and a message, made by a test that asks
 * a stand-in bid to fail.
 */
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode {
        NO_FILL
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
