// Stand-in for the Aliyun Log Service Android SDK: a batch of log entries with topic and source; its JSON form is what would be posted.
package com.aliyun.logsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup() {
        this("", "");
    }

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public List<Log> getLogs() {
        return logs;
    }

    public String LogToJsonString() {
        JSONObject group = new JSONObject();
        try {
            group.put("__topic__", topic);
            group.put("__source__", source);
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                JSONObject o = new JSONObject();
                o.put("__time__", log.GetTime());
                for (Map.Entry<String, Object> e : log.GetContent().entrySet()) {
                    o.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
                }
                array.put(o);
            }
            group.put("__logs__", array);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return group.toString();
    }
}
