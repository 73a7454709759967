/*
 * Carries an article id, an optional comment id and a comment item for a comment that was added or
 * deleted, plus a mode that tells receivers which case it is. The constructor chosen sets the
 * mode: the three-argument form gives MODE_COMMON_ADD_DELETE_SUB_COMMENT, and the two-argument
 * form gives MODE_DELETE_PARENT_COMMENT and leaves commentId null.
 */
package com.bridarex.parent.article.event;

import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.quatevex.common.bean.BaseEvent;

/**
 * 发表或删除评论时的事件
 * 分成两种模式区别对待
 */
public class CommentAddOrDeleteEvent extends BaseEvent{

    private String articleId;

    private String commentId;

    private ArticleCommentItem mArticleCommentItem;

    //默认模式
    public static final int MODE_COMMON_ADD_DELETE_SUB_COMMENT = 0;
    //删除父评论信息模式
    public static final int MODE_DELETE_PARENT_COMMENT = 1;

    private int mode;

    public CommentAddOrDeleteEvent(String articleId, String commentId, ArticleCommentItem mArticleCommentItem) {
        this.articleId = articleId;
        this.commentId = commentId;
        this.mArticleCommentItem = mArticleCommentItem;
        mode = MODE_COMMON_ADD_DELETE_SUB_COMMENT;
    }

    public CommentAddOrDeleteEvent(String articleId, ArticleCommentItem mArticleCommentItem) {
        this.articleId = articleId;
        this.mArticleCommentItem = mArticleCommentItem;
        mode = MODE_DELETE_PARENT_COMMENT;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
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

    public int getMode() {
        return mode;
    }

    /**
     * Setters change fields independently, so after setMode or setCommentId the mode no longer has
     * to match whether commentId is set.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
