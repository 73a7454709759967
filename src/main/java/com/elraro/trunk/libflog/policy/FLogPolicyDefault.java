/*
 * Default upload policy. On Wi-Fi both kinds of upload are allowed. Otherwise an upload is allowed
 * only when the matching config policy equals 2 and today's mobile traffic of that kind is at most
 * the limit, counted by TrafficMeasureCounter in whole megabytes.
 */
package com.elraro.trunk.libflog.policy;

import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.netstatus.NetworkStatusManager;

public class FLogPolicyDefault implements FLogPolicy {

    /**
     * Both limits are in megabytes, matching the "MB" unit passed to the counter.
     */
    private static final int MAX_ONLINE_TRAFFIC = 1;
    private static final int MAX_OFFLINE_TRAFFIC = 1;

    @Override
    public boolean canSubmitOnlineErrorLog(FLog fLog) {
        boolean submit = false;

        if (!NetworkStatusManager.getInstance().isWifi()) {
            // policy 2: mobile networks allowed within the traffic limit
            if (fLog.getConfig().getOnlineLogPolicy() == 2) {
                long mobileBytes = fLog.getLogHttpService()
                        .getTrafficMeasureCounter()
                        .getMobileHttpCount("MB");
                // The counter truncates, so 1,900,000 bytes reads as 1 and passes, while 2,097,152
                // bytes reads as 2 and is refused.
                if (mobileBytes <= MAX_ONLINE_TRAFFIC) {
                    submit = true;
                }
            }
        } else {
            submit = true;
        }

        return submit;
    }

    @Override
    public boolean canSubmitOfflineLogFile(FLog fLog) {
        boolean submit = false;

        if (!NetworkStatusManager.getInstance().isWifi()) {
            // policy 2: mobile networks allowed within the traffic limit
            if (fLog.getConfig().getOfflineLogPolicy() == 2) {
                long mobileBytes = fLog.getLogHttpService()
                        .getTrafficMeasureCounter()
                        .getMobileFileCount("MB");
                if (mobileBytes <= MAX_OFFLINE_TRAFFIC) {
                    submit = true;
                }
            }
        } else {
            submit = true;
        }

        return submit;
    }
}
