/*
 * Receives each upload batch with its group name; CountHttp ignores the result.
 */
package com.elraro.trunk.libflog.statistical.http;

import com.aliyun.logsdk.LogGroup;

public interface ThridHttpService {
    boolean logHttpUpLoad(LogGroup log, String groupName);
}
