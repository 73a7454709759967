package com.bridarex.parent.location.exception;

/**
 * A locating failure: the AMap error code (or 65537 the locating could not start, 65545 no result)
 * and its message.
 */
public class LocationException extends Exception {

    private final int errorCode;

    public LocationException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
