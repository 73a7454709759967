/*
 * Holds the comment and like data of one feed item: a comment count with a list of comment items,
 * and a like count with a list of likes. The setters store each count and each list independently,
 * so a count need not equal its list's length.
 */
package com.bridarex.parent.schoolyard.bean;

import com.bridarex.parent.comment.bean.ArticleCommentItem;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class FeedCommentsBean implements Serializable {

    private int commentCount;
    /**
     * Null until setComments is called; the getter returns the stored list itself, not a copy.
     */
    private List<ArticleCommentItem.CommentItem> comments;
    private int likeCount;
    private List<CommentLike> likeList;

    public int getCommentCount() {
        return commentCount;
    }

    public List<ArticleCommentItem.CommentItem> getComments() {
        return comments;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<CommentLike> getLikeList() {
        return likeList;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<ArticleCommentItem.CommentItem> comments) {
        this.comments = comments;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeList(List<CommentLike> likeList) {
        this.likeList = likeList;
    }
}
