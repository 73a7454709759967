/*
 * Holds one parsed API answer; isSuccess is the only place the code is judged.
 */
package com.quatevex.common.bean;

/**
 * A parsed API answer: returncode, message and the body as T. 10000 is success.
 */
public class ApiResult<T> {

    public static final int CODE_SUCCESS = 10000;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Only an exact 10000 counts, so a result whose code was never set keeps 0 and is not a
        // success.
        return code == CODE_SUCCESS;
    }
}
