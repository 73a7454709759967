package com.elraro.trunk.libflog.log;

import com.aliyun.logsdk.Log;

/**
 * One log entry of the log module: the fields to upload, its level (error, info, count...), its
 * row id in the local store (0 until stored) and a priority (a lower number goes first).
 */
public class BaseLog extends Log {

    private String level = "";
    private long fid;
    private int priority = 1;

    public BaseLog() {
        super();
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
