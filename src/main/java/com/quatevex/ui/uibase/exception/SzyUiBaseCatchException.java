package com.quatevex.ui.uibase.exception;

/**
 * An error that the UI base classes caught, thrown on in debug mode (GlobalConfig.enabled).
 */
public class SzyUiBaseCatchException extends RuntimeException {

    public SzyUiBaseCatchException(Throwable cause) {
        super(cause);
    }
}
