package com.bridarex.parent.schoolyard.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class CommentLike implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
