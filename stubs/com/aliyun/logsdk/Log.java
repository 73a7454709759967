// Stand-in for the Aliyun Log Service Android SDK: one log entry, its time and fields.
package com.aliyun.logsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, Object> content = new LinkedHashMap<>();
    private int time = (int) (System.currentTimeMillis() / 1000);

    public void PutTime(int time) {
        this.time = time;
    }

    public int GetTime() {
        return time;
    }

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, Object> GetContent() {
        return content;
    }
}
