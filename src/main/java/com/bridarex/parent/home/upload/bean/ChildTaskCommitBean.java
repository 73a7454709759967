package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ChildTaskCommitBean implements Serializable {

    private String contentId;
    private String contentType;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }
}
