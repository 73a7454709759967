package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class PublishRecordResultBean implements Serializable {

    private String contentId;
    private int contentType;
    private String feedId;

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
