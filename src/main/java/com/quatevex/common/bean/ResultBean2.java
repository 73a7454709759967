/*
 * Result holder with a code, message and optional data, implementing IResponseBean; the code-only
 * constructor sets the message to an empty string and leaves data null.
 */
package com.quatevex.common.bean;

public class ResultBean2<T> implements IResponseBean {
    private int code;
    private String msg;
    private T data;

    public ResultBean2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ResultBean2(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ResultBean2(int code) {
        this(code, "");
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

    /**
     * Alias for getMsg under the message name.
     */
    public String getMessage() {
        return getMsg();
    }
}
