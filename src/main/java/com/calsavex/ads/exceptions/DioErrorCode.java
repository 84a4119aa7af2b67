package com.calsavex.ads.exceptions;

/** The kind of a {@link DIOError}. */
public enum DioErrorCode {
}
