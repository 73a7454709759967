package com.quatevex.common.bean;

/**
 * An answer's code and message.
 */
public interface IResponseBean {
    int getCode();

    String getMsg();
}
