/*
 * Holds one media file's original and compressed paths, cloud URL, size, time range, type and
 * failure count as plain Serializable fields with getters and setters and no logic tying them
 * together.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class FileBean implements Serializable {

    private String cloudUrl;
    /**
     * The flag and compressPath are independent: setting compress to true does not fill
     * compressPath, so code must check both before using the compressed file.
     */
    private boolean compress;
    private String compressPath;
    /**
     * duration is a long while startTime and endTime are floats, so mixing them needs an explicit
     * conversion; the bean does no unit or range checks, and nothing stops endTime from being
     * below startTime.
     */
    private long duration;
    private float endTime;
    /**
     * Starts at 0 and only changes through setFailCount; nothing here increments it or caps it.
     */
    private int failCount;
    private int height;
    private String originalPath;
    private float startTime;
    private int type;
    private int width;

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
