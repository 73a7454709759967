/*
 * Unchecked exception type for IM SDK errors, with an optional message.
 */
package com.elraro.zthome.libopenim.util;

/**
 * 阿里IM相关的异常
 */
public class AliYWSDKException extends RuntimeException {

    public AliYWSDKException() {
        super();
    }

    public AliYWSDKException(String message) {
        super(message);
    }

}
