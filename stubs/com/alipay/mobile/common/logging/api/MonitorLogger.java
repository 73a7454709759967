// Stand-in for the Alipay mPaaS logging SDK: performance and footprint records, written to the log (there
// is no monitoring service here).
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import java.util.Map;

public class MonitorLogger {

    public void apm(String type, String subType, Throwable t, Map<String, String> params) {
        Log.i("MonitorLogger", "apm " + type + "/" + subType + " " + params, t);
    }

    public void footprint(String bizName, String msg, String param1, String param2, String param3,
                          Map<String, String> extParams) {
        Log.i("MonitorLogger", "footprint " + bizName + " " + msg);
    }
}
