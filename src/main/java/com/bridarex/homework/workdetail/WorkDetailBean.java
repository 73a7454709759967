/*
 * Carries one homework submission between screens through Java serialization. The bean and its
 * nested image entries both implement Serializable, so the whole object, images included, can
 * travel as one extra.
 */
package com.bridarex.homework.workdetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A homework submission as handed to SubmitActivity for a resubmit (/Homework/13714/v1.0).
 */
public class WorkDetailBean implements Serializable {

    /**
     * A fixed id ties the serialized form to the declared fields rather than to a hash computed
     * from the class.
     */
    private static final long serialVersionUID = 1L;

    private int homeworkId;
    private int submitId;
    private String title;
    private String content;
    /**
     * Declared as ArrayList, a Serializable type, rather than List. It stays null when no images
     * were set.
     */
    private ArrayList<DetailImg> images;

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getSubmitId() {
        return submitId;
    }

    public void setSubmitId(int submitId) {
        this.submitId = submitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<DetailImg> getImages() {
        return images;
    }

    public void setImages(ArrayList<DetailImg> images) {
        this.images = images;
    }

    public static class DetailImg implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Each image entry keeps its own numeric id next to its address.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
