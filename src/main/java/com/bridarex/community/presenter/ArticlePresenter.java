/*
 * Connects a comment screen to ArticleIML: the public methods start the collect and like requests,
 * and the callback methods pass each result to the comment view. The ArticleIML is created in the
 * constructor with this presenter as its callback. The view is set separately, so results that
 * arrive before setCommentView, or after it is set to null, are dropped.
 */
package com.bridarex.community.presenter;

import com.bridarex.modelex.FollowInfo;
import com.calvorix.base.XActivity;

public class ArticlePresenter implements ArticleIML.ArticleCallback {
    private XActivity mXActivity = null;
    private ArticleIML mArticleIML = null;
    /**
     * Stays null until setCommentView; every delegate method checks it first.
     */
    private ArticleContract.CommentView mCommentView = null;


    public ArticlePresenter(XActivity mActivity) {
        mXActivity = mActivity;
        mArticleIML = new ArticleIML(this, mActivity);
    }

    public void setCommentView(ArticleContract.CommentView commentView) {
        mCommentView = commentView;
    }

    public void articleCollect(String post_id) {
        // mArticleIML is set once in the constructor and has no setter.
        if (mArticleIML != null) {
            mArticleIML.articleCollect(post_id);
        }
    }

    public void articleUnCollect(String post_id) {
        if (mArticleIML != null) {
            mArticleIML.articleUnCollect(post_id);
        }
    }

    public void likeComment(String comment_id) {
        if (mArticleIML != null) {
            mArticleIML.likeComment(comment_id);
        }
    }

    public void dislikeComment(String comment_id) {
        if (mArticleIML != null) {
            mArticleIML.dislikeComment(comment_id);
        }
    }


    @Override
    public void articleCollectDelegate(String retCode, String msg, FollowInfo data) {
        if (mCommentView != null) {
            mCommentView.onArticleCollectComment(retCode, msg, data);
        }
    }

    @Override
    public void articleUnCollectDelegate(String retCode, String msg, FollowInfo data) {
        if (mCommentView != null) {
            mCommentView.onArticleUnCollectComment(retCode, msg, data);
        }
    }

    @Override
    public void likeCommentDelegate(String retCode, String msg, FollowInfo data) {
        if (mCommentView != null) {
            mCommentView.onLikeComment(retCode, msg, data);
        }
    }

    @Override
    public void dislikeCommentDelegate(String retCode, String msg, FollowInfo data) {
        if (mCommentView != null) {
            mCommentView.onDisLikeComment(retCode, msg, data);
        }
    }
}
