/*
 * An unchecked Error that carries a DioErrorCode along with its message.
 */
package com.calsavex.ads.exceptions;

public class DIOError extends Error {

    private DioErrorCode errorCode;

    public DIOError(DioErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
