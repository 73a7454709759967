/*
 * Carries the article id, comment id and comment item for a comment like to event receivers. The
 * only constructor sets all three, and the setters can replace any of them later.
 */
package com.bridarex.parent.article.event;

import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.quatevex.common.bean.BaseEvent;

/**
 * 评论点赞事件
 */
public class CommentLikeEvent extends BaseEvent {

    private String articleId;
    private String commentId;
    private ArticleCommentItem mArticleCommentItem;

    /**
     * Arguments are stored as given, so null ids or a null item pass through unchanged to whoever
     * reads the event.
     */
    public CommentLikeEvent(String articleId, String commentId, ArticleCommentItem mArticleCommentItem) {
        this.commentId = commentId;
        this.mArticleCommentItem = mArticleCommentItem;
        this.articleId = articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public ArticleCommentItem getArticleCommentItem() {
        return mArticleCommentItem;
    }

    public void setArticleCommentItem(ArticleCommentItem mArticleCommentItem) {
        this.mArticleCommentItem = mArticleCommentItem;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
