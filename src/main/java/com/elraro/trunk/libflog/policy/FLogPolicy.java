/*
 * Decides whether online error logs and offline log files may be submitted for an FLog.
 */
package com.elraro.trunk.libflog.policy;

import com.elraro.trunk.libflog.FLog;

public interface FLogPolicy {

    boolean canSubmitOnlineErrorLog(FLog fLog);

    boolean canSubmitOfflineLogFile(FLog fLog);
}
