package com.bridarex.parent.article.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class NewArticleCommentOptionBean implements Serializable {

    private String authorId;
    private String commentId;
    private int commentLevel;
    private String content;
    private String deleteComment;
    private String type;

    public String getAuthorId() {
        return authorId;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public String getContent() {
        return content;
    }

    public String getDeleteComment() {
        return deleteComment;
    }

    public String getType() {
        return type;
    }
}
