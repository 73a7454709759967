/*
 * Serializable bag of comment values: ids of the author, the comment and the reply, the comment
 * level and text, delete and reply fields, a type string, and the addressee's id, name and user
 * type. It has plain getters and setters and no logic.
 */
package com.bridarex.parent.article.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class NewArticleCommentOptionBean implements Serializable {

    private String authorId;
    private String commentId;
    /**
     * commentLevel is an int with no range check; it reads 0 when never set.
     */
    private int commentLevel;
    private String content;
    /**
     * deleteComment, type and replyComment are plain strings, and nothing here limits their
     * values.
     */
    private String deleteComment;
    private String type;
    private String toUserId;
    private String toUserName;
    /**
     * toUserType is an int here, unlike the string user types in CommentItem.
     */
    private int toUserType;
    private String replyComment;
    /**
     * replyId stays null until set, and nothing checks it against commentId.
     */
    private String replyId;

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

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleteComment(String deleteComment) {
        this.deleteComment = deleteComment;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getToUserType() {
        return toUserType;
    }

    public void setToUserType(int toUserType) {
        this.toUserType = toUserType;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
