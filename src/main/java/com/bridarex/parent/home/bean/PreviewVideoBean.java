package com.bridarex.parent.home.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class PreviewVideoBean implements Serializable {

    private long endTime;
    private String path;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }
}
