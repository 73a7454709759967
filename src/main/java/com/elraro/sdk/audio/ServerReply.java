/*
 * Holds a data server reply as RecvData reads it: a positive status means success, ERROR_UNKNOWN
 * means errorCode holds a server code, and other values are error numbers; status defaults to 0
 * and extra to "0".
 */
package com.elraro.sdk.audio;

public class ServerReply {
    private int status = 0;
    private String errorCode;
    private String extra = "0";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
