/*
 * Carries article and comment actions between a view and ArticleIML. View code calls the four
 * action methods, which forward the id to the ArticleIML created in the constructor. ArticleIML
 * answers through the ArticleCallback methods here, which pass retCode, msg and FollowInfo on to
 * the CommentView if one has been set. setCommentView must be called before results arrive,
 * because a result that arrives with no view set is dropped.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.calvorix.base.XActivity;
import com.quatevex.subscription.modelex.FollowInfo;

public class ArticlePresenter implements ArticleIML.ArticleCallback{

    private XActivity mXActivity = null;
    private ArticleIML mArticleIML = null;

    public ArticlePresenter(XActivity mActivity){
        mXActivity = mActivity;
        // Passes itself as the callback, so ArticleIML's results come back into the Delegate
        // methods below.
        mArticleIML = new ArticleIML(this, mXActivity);
    }

    private ArticleContract.CommentView mCommentView = null;
    public void setCommentView(ArticleContract.CommentView mCommentView) {
        this.mCommentView = mCommentView;
    }

    public void articleCollect(String post_id){
        if(mArticleIML != null) {
            mArticleIML.collectArticle(post_id);
        }
    }

    public void articleUnCollect(String post_id){
        if(mArticleIML != null) {
            mArticleIML.uncollectArticle(post_id);
        }
    }

    public void likeComment(String comment_id){
        if(mArticleIML != null) {
            mArticleIML.likeComment(comment_id);
        }
    }

    public void dislikeComment(String comment_id){
        if(mArticleIML != null) {
            mArticleIML.dislikeComment(comment_id);
        }
    }

    @Override
    public void articleCollectDelegate(String retCode, String msg, FollowInfo followInfo) {
        // Results that arrive while no CommentView is set, including after setCommentView(null),
        // are discarded here; the other three delegates do the same.
        if(mCommentView != null) {
            mCommentView.onArticleCollectComment(retCode, msg, followInfo);
        }
    }

    @Override
    public void articleUnCollectDelegate(String retCode, String msg, FollowInfo followInfo) {
        if(mCommentView != null) {
            mCommentView.onArticleUnCollectComment(retCode, msg, followInfo);
        }
    }

    @Override
    public void likeCommentDelegate(String retCode, String msg, FollowInfo followInfo) {
        if(mCommentView != null){
            mCommentView.onLikeComment(retCode, msg, followInfo);
        }
    }

    @Override
    public void dislikeCommentDelegate(String retCode, String msg, FollowInfo followInfo) {
        if(mCommentView != null){
            mCommentView.onDisLikeComment(retCode, msg, followInfo);
        }
    }

}
