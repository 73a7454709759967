/*
 * Supplies network failure counters to a process-alive report. Each call reads the bind-failure
 * and diagnose-failure counts from MonitorSPCache, returns them as strings in a Bundle, and clears
 * both counters only when the report is for a background state.
 */
package com.alipay.android.phone.mobilesdk.monitor.processalive;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.logmonitor.util.MonitorSPCache;
import com.alipay.tianyan.mobilesdk.TianyanMonitorDelegator;

public class NetworkStatusMonitor implements TianyanMonitorDelegator.ProcessAliveReportDelegate {

    public static final String TAG = "NetworkStatusMonitor";
    private Context mContext;

    public NetworkStatusMonitor(Context context) {
        mContext = context;
    }

    @Override
    public Bundle onProcessAliveReport(String scene, Context context, long startTime, boolean isBackground) {
        LoggerFactory.getTraceLogger().info(TAG, "onProcessAliveReport");

        Bundle bundle = new Bundle();

        int bindFailCount = MonitorSPCache.getInstance().getInt("networkBindFailedCount", 0);
        int diagnoseFailCount = MonitorSPCache.getInstance().getInt("networkDiagnoseFailedTag", 0);

        bundle.putString("bindFailCount", String.valueOf(bindFailCount));
        bundle.putString("diagnoseFailCount", String.valueOf(diagnoseFailCount));

        // Counters are reset only after they are copied into the bundle. A background report
        // carries the accumulated values and the next report starts from zero, while foreground
        // reports leave them growing.
        if (isBackground) {
            MonitorSPCache.getInstance().putIntCommit("networkBindFailedCount", 0);
            MonitorSPCache.getInstance().putIntCommit("networkDiagnoseFailedTag", 0);
        }

        return bundle;
    }


}
