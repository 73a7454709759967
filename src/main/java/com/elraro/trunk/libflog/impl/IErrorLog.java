package com.elraro.trunk.libflog.impl;

/**
 * Error log by level: debug, info and warning go to the local log file; error, crash, Qiniu and
 * upload failures are also sent to the log service.
 */
public interface IErrorLog {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warning(String tag, String msg);

    void error(String tag, String msg, String data);

    void crash(String tag, String msg, String data);

    void qiniu(String tag, int prefix, String msg);

    void upload(String tag, String msg, String data);
}
