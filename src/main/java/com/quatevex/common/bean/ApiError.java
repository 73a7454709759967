package com.quatevex.common.bean;

/**
 * A failed API call: the server's returncode (or a local error code) and its message.
 */
public class ApiError {

    private int code;
    private String msg;

    public ApiError() {
    }

    public ApiError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }
}
