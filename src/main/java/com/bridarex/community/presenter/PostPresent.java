/*
 * Connects the post, comment, article and like screens to a PostIML worker. Each request method
 * passes its arguments to the PostIML built in the constructor, and that worker reports results
 * through the PostCallback methods on this same object. Each callback first checks that the
 * matching view is registered, so a result is dropped if that view was never set or has been
 * cleared. Only the post view is supplied at construction, so the comment, article and like views
 * must be attached through their setters before their results can be shown. Like and unlike
 * results go to both the post view and the like view when both are set.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;

import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.modelex.ArticleInfo;
import com.bridarex.modelex.CommentDetail;
import com.bridarex.modelex.CommentList;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.ReplayCommet;
import com.calvorix.base.XActivity;

public class PostPresent implements PostContract.Presenter, PostIML.PostCallback {

    private PostContract.PostView mPostView = null;
    private PostContract.CommentView mCommentView = null;
    private PostContract.ArticleView mArticleView = null;
    private PostContract.PostLikeView mPostLikeView = null;

    /**
     * Created once in the constructor and never reassigned here, so the null checks in the request
     * methods pass after construction.
     */
    private PostIML mPostIML = null;

    /**
     * Kept only so addCommentDelegate can pick which base activity shows the points toast.
     */
    private XActivity mXActivity = null;

    /**
     * Starts at 1 and grows by one on every comment-detail callback.
     */
    private int mCommentPage = 1;

    public PostPresent(PostContract.PostView postView, XActivity xActivity) {
        mPostView = postView;
        // Passing this object as the callback sends every PostIML result into the delegate methods
        // below.
        mPostIML = new PostIML(this, xActivity);
        mXActivity = xActivity;
    }

    /**
     * A replaced view, or null, applies from the next callback on; requests already in flight are
     * not cancelled by these setters.
     */
    public void setPostView(PostContract.PostView postView) {
        mPostView = postView;
    }

    public void setCommentView(PostContract.CommentView commentView) {
        mCommentView = commentView;
    }

    public void setArticleView(PostContract.ArticleView articleView) {
        mArticleView = articleView;
    }


    public void setPostLikeView(PostContract.PostLikeView postLikeView) {
        this.mPostLikeView = postLikeView;
    }

    @Override
    public void start() {

    }

    @Override
    public void addPost(@NonNull String post_text,
                        @NonNull String topic_ids
    ) {
        if (mPostIML != null) {
            mPostIML.addPost(post_text, topic_ids);
        }
    }

    @Override
    public void getPostDetail(@NonNull String post_id) {
        if (mPostIML != null) {
            mPostIML.getPostDetail(post_id);
        }
    }

    @Override
    public void likePost(@NonNull String post_id) {
        if (mPostIML != null) {
            mPostIML.likePost(post_id);
        }
    }

    @Override
    public void cancelLikePost(@NonNull String post_id) {
        if (mPostIML != null) {
            mPostIML.cancelLikePost(post_id);
        }
    }

    @Override
    public void addComment(@NonNull String content,
                           @NonNull String post_id,
                           @NonNull String to_comment
    ) {
        if (mPostIML != null) {
            mPostIML.addComment(content, post_id, to_comment);
        }
    }

    @Override
    public void deleteComment(@NonNull String comment_id) {
        if (mPostIML != null) {
            mPostIML.deleteComment(comment_id);
        }

    }

    @Override
    public void getCommentIdDetail(@NonNull String comment_id, @NonNull String last_id) {
        if (mPostIML != null) {
            // A fixed 20 is passed along with comment_id and last_id, so callers choose only the
            // comment and last_id.
            mPostIML.getCommentIdDetail(comment_id, last_id, 20);
        }
    }

    @Override
    public void getPostComment(@NonNull String post_id, @NonNull String last_id) {
        if (mPostIML != null) {
            // The same fixed 20 is passed here as for comment detail.
            mPostIML.getPostComment(post_id, last_id, 20);
        }
    }

    @Override
    public void postCollect(String postId) {
        if (mPostIML != null) {
            mPostIML.postCollect(postId);
        }
    }

    @Override
    public void postUnCollect(String postId) {
        if (mPostIML != null) {
            mPostIML.postUnCollect(postId);
        }
    }

    @Override
    public void deletePostInfo(String postId) {
        if (mPostIML != null) {
            mPostIML.deletePostInfo(postId);
        }
    }

    @Override
    public void getArticleDetail(@NonNull String post_id) {
        if (mPostIML != null) {
            mPostIML.getArticleDetail(post_id);
        }
    }

    @Override
    public void addPostDelegate(String retCode, String msg, PostInfo mPostInfo) {
        if (mPostView != null) {
            mPostView.onAddPost(retCode, msg, mPostInfo);
        }
    }

    @Override
    public void getPostDetailDelegate(String retCode, String msg, PostInfo mPostInfo) {
        if (mPostView != null) {
            mPostView.onGetPostDetail(retCode, msg, mPostInfo);
        }
    }

    @Override
    public void likePostDelegate(String retCode, String msg) {
        // The post view is notified before the like view, and each is skipped on its own if unset.
        if (mPostView != null) {
            mPostView.onLikePost(retCode, msg);
        }
        if (mPostLikeView != null) {
            mPostLikeView.onLikePost(retCode, msg);
        }
    }

    @Override
    public void cancelLikePostDelegate(String retCode, String msg) {
        if (mPostView != null) {
            mPostView.onCancelPost(retCode, msg);

        }
        if (mPostLikeView != null) {
            mPostLikeView.onCancelPost(retCode, msg);
        }
    }

    @Override
    public void deletePostInfoDelegate(String retCode, String msg) {
        if (mPostView != null) {
            mPostView.onDeletePostInfo(retCode, msg);
        }

    }

    @Override
    public void addCommentDelegate(String retCode, String msg, ReplayCommet childData) {
        // A failing retCode is forwarded as well, and childData goes to the view exactly as
        // PostIML delivered it.
        if (mCommentView != null) {
            mCommentView.onAddComment(retCode, msg, childData);

            // The toast runs only when a comment view is attached. The activity's concrete base
            // class decides which showIntegralToast is called, and any other XActivity shows no
            // toast.
            if (mXActivity != null) {
                if (mXActivity instanceof BaseActivity) {
                    ((BaseActivity) mXActivity).showIntegralToast(childData);
                } else if (mXActivity instanceof BaseActivityNew) {
                    ((BaseActivityNew) mXActivity).showIntegralToast(childData);
                }
            }
        }

    }

    @Override
    public void deleteCommentDelegate(String retCode, String msg) {
        if (mCommentView != null) {
            mCommentView.onDeleteComment(retCode, msg);
        }
    }

    /**
     * This overload is chosen by its CommentDetail argument and feeds onGetCommentIdDetail, not
     * the post view.
     */
    @Override
    public void getPostDetailDelegate(String retCode, String msg, CommentDetail commentDetail) {

        if (mCommentView != null) {
            mCommentView.onGetCommentIdDetail(retCode, msg, commentDetail);
        }
        // The counter grows even when no comment view is attached or the retCode reports failure.
        mCommentPage++;
    }

    @Override
    public void getPostCommentDelegate(String mCode, String msg, CommentList commentList) {
        if (mCommentView != null) {
            mCommentView.onGetPostComment(mCode, msg, commentList);
        }
    }

    @Override
    public void postCollectDelegate(String mCode, String msg) {
        if (mPostView != null) {
            mPostView.onPostCollect(mCode, msg);
        }
    }

    @Override
    public void postUnCollectDelegate(String mCode, String msg) {
        if (mPostView != null) {
            mPostView.onPostUnCollect(mCode, msg);
        }
    }

    @Override
    public void getArticleDetailDelegate(String retCode, String msg, ArticleInfo articleInfo) {
        if (mArticleView != null) {
            mArticleView.onGetArticleDetail(retCode, msg, articleInfo);
        }
    }


    /**
     * These publish methods are not interface overrides. They relay the start, progress, success
     * and error of publishing to the post view when one is set.
     */
    public void publishPostStart() {
        if (mPostView != null) {
            mPostView.onPublishPostStart();
        }
    }

    public void publishPostError() {
        if (mPostView != null) {
            mPostView.onPublishPostError();
        }
    }

    public void publishPostSuccess(FeedInfo feedInfo) {
        if (mPostView != null) {
            mPostView.onPublishPostSuccess(feedInfo);
        }
    }

    /**
     * The percent value is passed unchanged, so its scale is whatever the caller uses.
     */
    public void publishPostUploading(double percent) {
        if (mPostView != null) {
            mPostView.onPublishPostUploading(percent);
        }
    }


}
