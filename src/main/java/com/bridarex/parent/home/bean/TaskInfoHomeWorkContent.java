/*
 * Holds a task's media as two lists, images by URL and videos by URL plus two locally kept fields.
 * Every class here is Serializable, so the whole object can be serialized in one piece.
 */
package com.bridarex.parent.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The images and videos that a teacher's growth task comes with.
 */
public class TaskInfoHomeWorkContent implements Serializable {

    /**
     * Both lists stay null until set. The getters return the stored list itself, so a caller that
     * changes it changes this object.
     */
    private List<TaskInfoPublishRecordImageBean> images;
    private List<TaskInfoPublishRecordVideoBean> videos;

    public List<TaskInfoPublishRecordImageBean> getImages() {
        return images;
    }

    public void setImages(List<TaskInfoPublishRecordImageBean> images) {
        this.images = images;
    }

    public List<TaskInfoPublishRecordVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<TaskInfoPublishRecordVideoBean> videos) {
        this.videos = videos;
    }

    /**
     * One image, known only by its URL.
     */
    public static class TaskInfoPublishRecordImageBean implements Serializable {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** One video of the task; taskId and localvideopath are set locally (download key, downloaded file). */
    public static class TaskInfoPublishRecordVideoBean implements Serializable {

        /**
         * The URL is the only field of this bean that isn't set locally. taskId and localvideopath
         * stay null until their setters run.
         */
        private String videoUrl;
        private String taskId;
        private String localvideopath;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTaskId() {
            return taskId;
        }

        /**
         * Any string is accepted as the key; nothing here checks it.
         */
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
}
