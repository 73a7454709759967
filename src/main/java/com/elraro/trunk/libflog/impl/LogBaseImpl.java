package com.elraro.trunk.libflog.impl;

import com.elraro.trunk.libflog.FLog;

/**
 * Base of the log kinds: holds the FLog whose thread pool, services and system info they use.
 */
public class LogBaseImpl {

    protected final FLog flog;

    public LogBaseImpl(FLog flog) {
        this.flog = flog;
    }
}
