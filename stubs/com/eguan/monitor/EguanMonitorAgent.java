// Stand-in for the Eguan (Analysys) monitor SDK: a plain stand-in that keeps the app key and the
// page that is resumed, and sends nothing anywhere.
package com.eguan.monitor;

import android.content.Context;

public class EguanMonitorAgent {
    private static final EguanMonitorAgent INSTANCE = new EguanMonitorAgent();
    private String appKey;
    private String channel;
    private boolean debug;
    private String resumed;

    public static EguanMonitorAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void initEguan(Context context, String key, String chan) {
        appKey = key;
        channel = chan;
    }

    public synchronized void setDebugMode(Context context, boolean on) {
        debug = on;
    }

    public synchronized void onResume(Context context) {
        resumed = context.getClass().getName();
    }

    public synchronized void onPause(Context context) {
        resumed = null;
    }
}
