/*
 * Transport that sends a message under a path and numeric code, answering through ThirdCallBack.
 */
package com.elraro.trunk.libflog.http;

public interface IThridHttpService {
    void httpRequest(String hostPath, int thridCode, String msg, ThirdCallBack callBack);
}
