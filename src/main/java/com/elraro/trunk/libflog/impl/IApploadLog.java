package com.elraro.trunk.libflog.impl;

/**
 * App-load log: the result or the load time of an interface call.
 */
public interface IApploadLog {

    void onEvent(String position, String tag1, String method, String tag2, String isSuccess);

    void onCount(String position, String tag1, String method, String tag2, String loadtime);
}
