package com.bridarex.parent.schoolyard.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ContentListBean implements Serializable {

    private String contentId;
    private int contentType;
    private String contentUserId;

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentUserId() {
        return contentUserId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentUserId(String contentUserId) {
        this.contentUserId = contentUserId;
    }
}
