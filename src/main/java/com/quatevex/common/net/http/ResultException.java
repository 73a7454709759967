package com.quatevex.common.net.http;

/**
 * A request that failed before a usable answer came back. The code is the one that listeners
 * receive as the error code.
 */
public class ResultException extends Exception {

    /** 网络异常 */
    public static final int CODE_NETWORK = 3;

    public int code = CODE_NETWORK;

    public ResultException(String message) {
        super(message);
    }

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
