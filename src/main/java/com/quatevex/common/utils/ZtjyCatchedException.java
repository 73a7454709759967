/*
 * Unchecked exception for wrapping errors; the Throwable form uses a fixed message.
 */
package com.quatevex.common.utils;

public class ZtjyCatchedException extends RuntimeException {

    public ZtjyCatchedException(String msg) {
        super(msg);
    }

    public ZtjyCatchedException(Throwable e) {
        super("[catch exception]", e);
    }
}
