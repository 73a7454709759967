/*
 * Hands push entries to the log service on the FLog thread pool, so both onPush forms return at
 * once; system info is read when each task runs.
 */
package com.elraro.trunk.libflog.impl;

import com.elraro.trunk.libflog.FLog;

import java.util.HashMap;

public class PushLogImpl extends LogBaseImpl implements IPushLog {

    public PushLogImpl(FLog flog) {
        super(flog);
    }

    @Override
    public void onPush(final String msgcode, final String msgId, final boolean pushType, final boolean pushShow) {
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                flog.getLogHttpService().submitPushLog(msgcode, msgId, pushType, pushShow, flog.getSystemInfo());
            }
        });
    }

    @Override
    public void onPush(final HashMap<String, String> params) {
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                // The task holds the caller's map itself, so changes made to it before the task
                // runs are what gets sent.
                flog.getLogHttpService().submitPushLog(params, flog.getSystemInfo());
            }
        });
    }
}
