// Stand-in for the Aliyun Log Service Android SDK: a client of one project. The stand-in sends nothing to the service: posted groups are kept
// per log store in memory. Empty credentials are refused as the service would refuse them.
package com.aliyun.logsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LOGClient {
    private final String endpoint;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String project;
    private final Map<String, List<LogGroup>> posted = new HashMap<>();

    public LOGClient(String endpoint, String accessKeyId, String accessKeySecret, String project) {
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.project = project;
    }

    public synchronized void PostLog(LogGroup group, String logStore) throws LogException {
        if (accessKeyId == null || accessKeyId.isEmpty() || accessKeySecret == null || accessKeySecret.isEmpty()) {
            throw new LogException("Unauthorized", "access key missing", "");
        }
        List<LogGroup> list = posted.get(logStore);
        if (list == null) {
            list = new ArrayList<>();
            posted.put(logStore, list);
        }
        list.add(group);
    }

    public synchronized List<LogGroup> getPosted(String logStore) {
        List<LogGroup> list = posted.get(logStore);
        return list == null ? new ArrayList<LogGroup>() : new ArrayList<>(list);
    }
}
