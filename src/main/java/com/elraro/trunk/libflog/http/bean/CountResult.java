/*
 * Holds an error code, request id and message as a serializable value, all set by the constructor
 * and replaceable through setters. The getters use capitalised names, and the message getter is
 * GetErrorMessage while its setter is setMessage.
 */
package com.elraro.trunk.libflog.http.bean;

import java.io.Serializable;

public class CountResult implements Serializable{

    public CountResult(String errorCode, String requestId, String message) {
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.message = message;
    }

    private String errorCode;
    private String requestId;
    private String message;

    public String GetErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String GetRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String GetErrorMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
