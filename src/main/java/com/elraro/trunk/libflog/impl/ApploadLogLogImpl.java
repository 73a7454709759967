/*
 * Forwards app load events to the log HTTP service on the FLog thread pool, so callers never wait
 * on the network. Both methods call the same submitAppLoadLog with the current system info.
 */
package com.elraro.trunk.libflog.impl;

import com.elraro.trunk.libflog.FLog;

public class ApploadLogLogImpl extends LogBaseImpl implements IApploadLog {

    public ApploadLogLogImpl(FLog flog) {
        super(flog);
    }

    /**
     * 事件加载日志
     *
     * @param position  页面名称
     * @param tag1      事件名称
     * @param method    事件关联/调用方法
     * @param tag2      事件描述
     * @param isSuccess 是否成功
     */
    @Override
    public void onEvent(final String position, final String tag1, final String method, final String tag2, final String isSuccess) {
        // Events send isSuccess with a fixed "0" in the load-time position.
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                flog.getLogHttpService().submitAppLoadLog(position, tag1, method, tag2, isSuccess, "0", flog.getSystemInfo());
            }
        });
    }

    @Override
    public void onCount(final String position, final String tag1, final String method, final String tag2, final String loadtime) {
        // Counts send a fixed "1" in the success position, together with the caller's loadtime.
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                flog.getLogHttpService().submitAppLoadLog(position, tag1, method, tag2, "1", loadtime, flog.getSystemInfo());
            }
        });
    }

}
