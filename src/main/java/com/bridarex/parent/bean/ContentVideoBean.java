/*
 * Holds one video with its cover as a ContentImagesBean, plus two string fields the app fills for
 * its own download state.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * One video of a feed entry: its url, cover and size; taskId and localvideopath are set locally (download key, downloaded file).
 */
public class ContentVideoBean implements Serializable {

    private String videoUrl;
    private ContentImagesBean coverImage;
    /**
     * The video's own size, kept apart from the cover image's width and height.
     */
    private int width;
    private int height;
    /**
     * taskId and localvideopath are independent plain fields; localvideopath stays null until
     * something sets it, and both are serialized with the rest since neither is transient.
     */
    private String taskId;
    private String localvideopath;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ContentImagesBean getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(ContentImagesBean coverImage) {
        this.coverImage = coverImage;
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLocalvideopath() {
        return localvideopath;
    }

    public void setLocalvideopath(String localvideopath) {
        this.localvideopath = localvideopath;
    }
}
