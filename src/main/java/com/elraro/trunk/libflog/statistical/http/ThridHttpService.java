package com.elraro.trunk.libflog.statistical.http;

import com.aliyun.logsdk.e;

/**
 * Receives each batch before the SDK uploads it; the result is ignored.
 */
public interface ThridHttpService {
    boolean logHttpUpLoad(e log, String groupName);
}
