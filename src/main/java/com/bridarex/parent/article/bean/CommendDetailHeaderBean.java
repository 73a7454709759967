/*
 * Serializable holder of a content's id and type, its author's id and user type, and share
 * parameters, with plain getters and setters.
 */
package com.bridarex.parent.article.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class CommendDetailHeaderBean implements Serializable {

    private String contentId;
    /**
     * Both type fields are ints and read 0 when never set.
     */
    private int contentType;
    private String contentUserId;
    private int contentUserType;
    /**
     * The array is stored and returned as the same reference, so a caller changing its elements
     * changes this bean; it is null until set.
     */
    private String[] shareParam;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentUserId() {
        return contentUserId;
    }

    public void setContentUserId(String contentUserId) {
        this.contentUserId = contentUserId;
    }

    public int getContentUserType() {
        return contentUserType;
    }

    public void setContentUserType(int contentUserType) {
        this.contentUserType = contentUserType;
    }

    public String[] getShareParam() {
        return shareParam;
    }

    public void setShareParam(String[] shareParam) {
        this.shareParam = shareParam;
    }
}
