/*
 * Response wrapper with a code, subCode, message and data, where each code getter falls back to
 * the other.
 */
package com.quatevex.common.bean;

public class ResponseBean<T> {
    private int code;
    private int subCode;
    private String msg;
    private T data;

    public int getCode() {
        // Falls back to subCode when code is 0; e.g. code 0 and subCode 10000 give 10000.
        return code != 0 ? code : subCode;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getSubCode() {
        return subCode != 0 ? subCode : code;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public boolean isSuccess() {
        // Success when either raw field is 10000, checked on the fields rather than through the
        // fallback getters.
        return 10000 == code || 10000 == subCode;
    }

    /**
     * Alias for setCode under another property name, as setMessage is for setMsg.
     */
    public void setReturnCode(int code) {
        setCode(code);
    }

    public void setMessage(String msg) {
        setMsg(msg);
    }
}
