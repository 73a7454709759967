/*
 * Holds one video's URL, duration and size as plain Serializable fields with getters and setters
 * and no checks.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class PublishRecordVideoBean implements Serializable {

    private int duration;
    private String videoUrl;
    /**
     * Width and height read 0 until set, so an aspect ratio such as width / height must guard
     * zero: with ints it throws ArithmeticException, with floats it gives Infinity or NaN.
     */
    private int width;
    private int height;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
