package com.elraro.trunk.libflog.impl;

/**
 * Info log: a titled message sent to the log service.
 */
public interface IInfoLog {

    void onInfo(String title, String content);
}
