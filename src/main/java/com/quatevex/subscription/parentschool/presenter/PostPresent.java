/*
 * Acts as the presenter between the post, comment, article and like screens and the PostIML data
 * layer. Each request method passes its arguments to the PostIML built in the constructor, and
 * that PostIML receives this object as its PostCallback. Results come back through the *Delegate
 * methods, which hand them to whichever view is attached. Only the post view is supplied at
 * construction. The comment, article and like views must be attached through their setters before
 * their results can reach them, and any view left null is skipped.
 */
package com.quatevex.subscription.parentschool.presenter;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.quatevex.subscription.modelex.ArticleInfo;
import com.quatevex.subscription.modelex.CommentDetail;
import com.quatevex.subscription.modelex.CommentList;
import com.quatevex.subscription.modelex.FeedInfo;
import com.bridarex.modelex.PostInfo;
import com.quatevex.subscription.modelex.ReplayCommet;

/**
 * Plays both roles: it calls PostIML for requests and is handed to PostIML as the callback that
 * receives every result.
 */
public class PostPresent implements PostContract.Presenter,PostIML.PostCallback {

    private PostContract.PostView mPostView = null;
    private PostContract.CommentView mCommentView = null;
    private PostContract.ArticleView mArticleView = null;

    private PostContract.PostLikeView mPostLikeView = null;

    private PostIML mPostIML = null;

    private XActivity mXActivity = null;

    /**
     * 当前评论页数
     */
    private int mCommentPage = 1;

    /**
     * Creates the PostIML with the activity parameter and this presenter as callback, so mPostIML
     * is non-null from here on. The same activity is also kept in mXActivity.
     */
    public PostPresent(PostContract.PostView view, XActivity mXActivity) {

        mPostView = view;
        mPostIML = new PostIML(this,mXActivity);
        this.mXActivity = mXActivity;
    }

    /**
     * Each view setter replaces any view attached earlier. Passing null stops that view's
     * callbacks, because every delegate checks for null before calling it.
     */
    public void setPostView(PostContract.PostView postView){
        this.mPostView = postView;
    }

    public void setCommentView(PostContract.CommentView commentView){
        this.mCommentView = commentView;
    }

    public void setArticleView(PostContract.ArticleView articleView){
        this.mArticleView = articleView;
    }

    public void setPostLikeView(PostContract.PostLikeView postLikeView){
        this.mPostLikeView = postLikeView;
    }

    @Override
    public void start() {

    }

    @Override
    public void addPost(@NonNull String post_text, @NonNull String topic_ids) {

        if (mPostIML != null){
            mPostIML.addPost(post_text,topic_ids);
        }
    }

    @Override
    public void getPostDetail(@NonNull String post_id, String ua) {
        if (mPostIML != null){
            mPostIML.getPostDetail(post_id,ua);
        }
    }

    @Override
    public void likePost(@NonNull String post_id) {
        if (mPostIML != null){
            mPostIML.likePost(post_id);
        }
    }

    @Override
    public void cancelLikePost(@NonNull String post_id) {
        if (mPostIML != null){
            mPostIML.cancelLikePost(post_id);
        }
    }

    @Override
    public void addComment(@NonNull String content, @NonNull String post_id, @NonNull String to_comment) {
        if (mPostIML != null){
            mPostIML.addComment(content,post_id,to_comment);
        }
    }

    @Override
    public void deleteComment(@NonNull String comment_id) {
        if (mPostIML != null){
            mPostIML.deleteComment(comment_id);
        }
    }

    @Override
    public void getCommentIdDetail(@NonNull String comment_id, @NonNull String last_id) {
        if (mPostIML != null){
            // Passes the comment id and last_id on with a fixed count argument of 20;
            // getPostComment below uses the same value.
            mPostIML.getCommentIdDetail(comment_id,last_id,20);
        }
    }

    @Override
    public void getPostComment(@NonNull String post_id, @NonNull String last_id) {
        if (mPostIML != null){
            mPostIML.getPostComment(post_id,last_id,20);
        }
    }

    @Override
    public void postCollect(String postId) {
        if (mPostIML!=null) {
            mPostIML.postCollect(postId);
        }
    }

    @Override
    public void postUnCollect(String postId) {
        if (mPostIML!=null) {
            mPostIML.postUnCollect(postId);
        }
    }

    @Override
    public void deletePostInfo(String postId) {
        if (mPostIML!=null) {
            mPostIML.deletePostInfo(postId);
        }
    }

    @Override
    public void getArticleDetail(@NonNull String post_id, String ua) {
        if (mPostIML != null){
            mPostIML.getArticleDetail(post_id,ua);
        }
    }

    @Override
    public void addPostDelegate(String retCode, String msg, PostInfo mPostInfo) {
        if (mPostView != null){
            mPostView.onAddPost(retCode,msg,mPostInfo);
        }
    }

    @Override
    public void getPostDetailDelegate(String retCode, String msg, PostInfo mPostInfo) {
        if (mPostView != null){
            mPostView.onGetPostDetail(retCode,msg,mPostInfo);
        }
    }

    /**
     * A like result goes to both the post view and the separate like view, each only if it is
     * attached, so a screen can listen through either one.
     */
    @Override
    public void likePostDelegate(String retCode, String msg) {
        if (mPostView != null){
            mPostView.onLikePost(retCode,msg);
        }
        if (mPostLikeView!=null) {
            mPostLikeView.onLikePost(retCode,msg);
        }
    }

    @Override
    public void cancelLikePostDelegate(String retCode, String msg) {
        if (mPostView != null){
            mPostView.onCancelPost(retCode,msg);
        }
        if (mPostLikeView!=null) {
            mPostLikeView.onCancelPost(retCode,msg);
        }
    }

    @Override
    public void deletePostInfoDelegate(String retCode, String msg) {
        if (mPostView != null){
            mPostView.onDeletePostInfo(retCode,msg);
        }
    }

    @Override
    public void addCommentDelegate(String retCode, String msg, ReplayCommet childData) {
        if (mCommentView != null){
            mCommentView.onAddComment(retCode,msg,childData);
            if (mXActivity!= null){
            }
        }
    }

    @Override
    public void deleteCommentDelegate(String retCode, String msg) {
        if (mCommentView != null){
            mCommentView.onDeleteComment(retCode,msg);
        }
    }

    /**
     * Although it shares its name with the post-detail callback, this overload carries a
     * CommentDetail and is delivered to the comment view's onGetCommentIdDetail.
     */
    @Override
    public void getPostDetailDelegate(String retCode, String msg, CommentDetail commentDetail) {
        if (mCommentView != null){
            mCommentView.onGetCommentIdDetail(retCode,msg,commentDetail);
        }
        // mCommentPage starts at 1 and goes up by one on every comment-detail response, whether or
        // not a comment view is attached, so after two responses it holds 3.
        mCommentPage++;
    }

    @Override
    public void getPostCommentDelegate(String mCode, String msg, CommentList commentList) {
        if (mCommentView != null){
            mCommentView.onGetPostComment(mCode,msg,commentList);
        }
    }

    @Override
    public void postCollectDelegate(String mCode, String msg) {
        if (mPostView!=null) {
            mPostView.onPostCollect(mCode,msg);
        }
    }

    @Override
    public void postUnCollectDelegate(String mCode, String msg) {
        if (mPostView!=null) {
            mPostView.onPostUnCollect(mCode,msg);
        }
    }

    /**
     * Only the article result carries an integer errorCode, which is passed on unchanged beside
     * retCode.
     */
    @Override
    public void getArticleDetailDelegate(int errorCode, String retCode, String msg, ArticleInfo articleInfo) {
        if (mArticleView != null){
            mArticleView.onGetArticleDetail(errorCode,retCode,msg,articleInfo);
        }
    }

    /**
     * The publish methods are not part of PostCallback. They relay publishing start, error,
     * success and upload progress straight to the post view.
     */
    public void publishPostStart() {
        if (mPostView!=null) {
            mPostView.onPublishPostStart();
        }
    }

    public void publishPostError() {
        if (mPostView!=null) {
            mPostView.onPublishPostError();
        }
    }

    public void publishPostSuccess(FeedInfo feedInfo) {
        if (mPostView!=null) {
            mPostView.onPublishPostSuccess(feedInfo);
        }
    }

    /**
     * percent is passed through as given; no range is checked or scaled here.
     */
    public void publishPostUploading(double percent) {
        if (mPostView!=null) {
            mPostView.onPublishPostUploading(percent);
        }
    }
}
