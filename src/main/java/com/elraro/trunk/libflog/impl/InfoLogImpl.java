/*
 * Sends each info entry to the log service from the FLog thread pool, so onInfo returns at once;
 * system info is read when the task runs.
 */
package com.elraro.trunk.libflog.impl;

import com.elraro.trunk.libflog.FLog;

public class InfoLogImpl extends LogBaseImpl implements IInfoLog {

    public InfoLogImpl(FLog flog) {
        super(flog);
    }

    @Override
    public void onInfo(final String title, final String content) {
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                flog.getLogHttpService().submitInfoLog(title, content, flog.getSystemInfo());
            }
        });
    }
}
