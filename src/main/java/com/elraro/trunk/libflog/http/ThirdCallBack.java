/*
 * Receives the raw response text of one transport request as a single string.
 */
package com.elraro.trunk.libflog.http;

public interface ThirdCallBack {
    void onResponse(String retmsg);
}
