/*
 * Runs the post, comment, article and collect network requests and passes each result to a
 * PostCallback as a code, a message and any payload. Every success reports code "10000" with an
 * empty message. Failures differ by method. Most only show a toast. getPostDetail,
 * getCommentIdDetail and getArticleDetail show a toast and also report the error. deletePostInfo
 * reports the error without a toast. Each request counts as canceled once the activity is null or
 * destroyed.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.PostNetWorkImpl;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.modelex.ArticleInfo;
import com.bridarex.modelex.CommentDetail;
import com.bridarex.modelex.CommentList;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.ReplayCommet;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;

public class PostIML {

    /**
     * Used only by hasCanceled; a null activity makes every request count as canceled.
     */
    private XActivity activity;
    private SzyProtocolContract.IPostNetWork postNetWork = null;

    /**
     * May be null, in which case results are dropped; the failure toasts here are not guarded by
     * it, so they still show.
     */
    private PostCallback callback;

    public PostIML(PostCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        postNetWork = new PostNetWorkImpl();
    }


    /**
     * content and pictures go to postNetWork.addPost in that order; a failure only shows a toast
     * and never reaches addPostDelegate.
     */
    void addPost(@NonNull final String content, @NonNull final String pictures) {
        postNetWork.addPost(content, pictures, new TypedResponseCallback<PostInfo>(PostInfo.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            public void notifyPostInfo(PostInfo postInfo) {
                if (null != callback) {
                    callback.addPostDelegate(String.valueOf("10000"), "", postInfo);
                }
            }

            @Override
            public void onTaskSucc(PostInfo apiResponse) {
                notifyPostInfo(apiResponse);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * postId is the only argument; on success the server's PostInfo goes to getPostDetailDelegate
     * unchanged.
     */
    void getPostDetail(@NonNull final String postId) {
        postNetWork.getPostDetail(postId, new TypedResponseCallback<PostInfo>(PostInfo.class) {

            public void notifyPostDetail(PostInfo postInfo) {
                if (null != callback) {
                    callback.getPostDetailDelegate(String.valueOf("10000"), "", postInfo);
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if (null != callback) {
                    // error.getCode() + "" turns the code into a String; a freshly constructed
                    // PostInfo is sent instead of null, so getPostDetailDelegate receives a
                    // non-null object on failure too.
                    callback.getPostDetailDelegate(error.getCode() + "", error.getMsg(), new PostInfo());
                }
            }

            @Override
            public void onTaskSucc(PostInfo apiResponse) {
                notifyPostDetail(apiResponse);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    void getArticleDetail(@NonNull final String postId) {
        postNetWork.getArticleDetail(postId, new TypedResponseCallback<ArticleInfo>(ArticleInfo.class) {


            public void notifyArticleDetail(ArticleInfo articleInfo) {
                if (null != callback) {
                    callback.getArticleDetailDelegate(String.valueOf("10000"), "", articleInfo);
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if (null != callback) {
                    // Unlike getPostDetail, failure here passes null, so getArticleDetailDelegate
                    // must accept a null ArticleInfo.
                    callback.getArticleDetailDelegate(error.getCode() + "", error.getMsg(), null);
                }
            }


            @Override
            public void onTaskSucc(ArticleInfo apiResponse) {
                notifyArticleDetail(apiResponse);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * The response body is parsed as Object and ignored. Failure only shows a toast, so
     * likePostDelegate is called on success alone.
     */
    void likePost(@NonNull final String postId) {
        postNetWork.likePost(postId, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            public void notifyLikePost() {
                if (null != callback) {
                    callback.likePostDelegate(String.valueOf("10000"), "");
                }
            }

            @Override
            public void onTaskSucc(Object object) {
                notifyLikePost();
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    void cancelLikePost(@NonNull final String postId) {
        postNetWork.cancelLikePost(postId, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            // Shares the name of likePost's helper but calls cancelLikePostDelegate.
            public void notifyLikePost() {
                if (null != callback) {
                    callback.cancelLikePostDelegate(String.valueOf("10000"), "");
                }
            }

            @Override
            public void onTaskSucc(Object object) {
                notifyLikePost();
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * to_uid is sent as the second argument, between postId and content; on success the
     * ReplayCommet from the server goes to addCommentDelegate, and failure only shows a toast.
     */
    void addComment(@NonNull final String postId, @NonNull final String to_uid, @NonNull final String content) {
        postNetWork.addComment(postId, to_uid, content, new TypedResponseCallback<ReplayCommet>(ReplayCommet.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            public void notifyAddComment(ReplayCommet replayCommet) {
                if (null != callback) {
                    callback.addCommentDelegate(String.valueOf("10000"), "", replayCommet);
                }
            }

            @Override
            public void onTaskSucc(ReplayCommet object) {
                notifyAddComment(object);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Failure only shows a toast, so deleteCommentDelegate hears only of success.
     */
    void deleteComment(@NonNull final String commentId) {
        postNetWork.deleteComment(commentId, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            public void notifyDeleteComment() {
                if (null != callback) {
                    callback.deleteCommentDelegate(String.valueOf("10000"), "");
                }
            }

            @Override
            public void onTaskSucc(Object object) {
                notifyDeleteComment();
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * currPage is an int passed through unchanged. Both paths pass a CommentDetail, so Java picks
     * the getPostDetailDelegate overload that takes a CommentDetail, not the PostInfo one.
     */
    public void getCommentIdDetail(@NonNull final String postId, @NonNull final String commentId, @NonNull final int currPage) {
        postNetWork.getCommentIdDetail(postId, commentId, currPage, new TypedResponseCallback<CommentDetail>(CommentDetail.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if (null != callback) {
                    // As in getPostDetail, a freshly constructed CommentDetail is sent on failure
                    // rather than null.
                    callback.getPostDetailDelegate(error.getCode() + "", error.getMsg(), new CommentDetail());
                }
            }

            public void notifyCommentDetail(CommentDetail commentDetail) {
                if (null != callback) {
                    callback.getPostDetailDelegate(String.valueOf("10000"), "", commentDetail);
                }
            }

            @Override
            public void onTaskSucc(CommentDetail apiResponse) {
                notifyCommentDetail(apiResponse);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * lastId is a String passed through unchanged along with pageSize. A failure shows a tip
     * only.
     */
    public void getPostComment(@NonNull final String postId, @NonNull final String lastId, @NonNull final int pageSize) {
        postNetWork.getPostComment(postId, lastId, pageSize, new TypedResponseCallback<CommentList>(CommentList.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            // The helper is named notifyPostDetail but reports through getPostCommentDelegate.
            public void notifyPostDetail(CommentList commentList) {
                if (null != callback) {
                    callback.getPostCommentDelegate(String.valueOf("10000"), "", commentList);
                }
            }

            @Override
            public void onTaskSucc(CommentList apiResponse) {
                notifyPostDetail(apiResponse);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * postId is forwarded and the response body is ignored; success calls postCollectDelegate, and
     * failure only shows a toast.
     */
    public void postCollect(final String postId) {
        postNetWork.postCollect(postId, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            public void notifyPostCollect() {
                if (null != callback) {
                    callback.postCollectDelegate(String.valueOf("10000"), "");
                }
            }

            @Override
            public void onTaskSucc(Object object) {
                notifyPostCollect();
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Mirrors postCollect but reports through postUnCollectDelegate.
     */
    public void postUnCollect(final String postId) {
        postNetWork.postUnCollect(postId, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            public void notifyPostUnCollect() {
                if (null != callback) {
                    callback.postUnCollectDelegate(String.valueOf("10000"), "");
                }
            }

            @Override
            public void onTaskSucc(Object object) {
                notifyPostUnCollect();
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * The parameter is named feedId and is sent as the id for postNetWork.deletePostInfo. Failure
     * reports the error's code and message to deletePostInfoDelegate and shows no toast, the
     * reverse of most methods here.
     */
    public void deletePostInfo(final String feedId) {
        postNetWork.deletePostInfo(feedId, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    callback.deletePostInfoDelegate(error.getCode() + "", error.getMsg());
                }
            }

            public void notifyDeletePost() {
                if (null != callback) {
                    callback.deletePostInfoDelegate(String.valueOf("10000"), "");
                }
            }

            @Override
            public void onTaskSucc(Object object) {
                notifyDeletePost();
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Package-private. The two getPostDetailDelegate overloads differ only in the last parameter
     * type, PostInfo or CommentDetail, so an implementation must supply both, and a call with a
     * bare null argument would not compile as ambiguous.
     */
    interface PostCallback {
        void addPostDelegate(String code, String msg, PostInfo postInfo);

        void getPostDetailDelegate(String code, String msg, PostInfo postInfo);

        void likePostDelegate(String code, String msg);

        void cancelLikePostDelegate(String code, String msg);

        void addCommentDelegate(String code, String msg, ReplayCommet commet);

        void deleteCommentDelegate(String code, String msg);

        /**
         * Receives comment-detail results from getCommentIdDetail, despite the post-detail name.
         */
        void getPostDetailDelegate(String code, String msg, CommentDetail commentDetail);


        void getArticleDetailDelegate(String code, String msg, ArticleInfo articleInfo);

        void getPostCommentDelegate(String code, String msg, CommentList commentList);

        void deletePostInfoDelegate(String code, String msg);

        void postCollectDelegate(String code, String msg);

        void postUnCollectDelegate(String code, String msg);
    }


}
