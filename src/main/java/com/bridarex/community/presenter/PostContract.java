/*
 * Sets the contract between post screens and the post presenter. Separate view interfaces cover
 * publishing and showing a post, its comments, article details and a like control. Each result
 * arrives as a code and a message, plus any payload. The presenter's calls start the matching
 * requests: adding or deleting a post or comment, liking, collecting, and loading details.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;

import com.bridarex.modelex.ArticleInfo;
import com.bridarex.modelex.CommentDetail;
import com.bridarex.modelex.CommentList;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.ReplayCommet;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface PostContract {
    interface PostView extends BaseView {

        void onPublishPostStart();

        /**
         * The upload progress is passed as a double; this interface does not fix its range.
         */
        void onPublishPostUploading(double progress);

        void onPublishPostError();

        void onPublishPostSuccess(FeedInfo info);

        void onAddPost(String code, String msg, PostInfo postInfo);

        void onGetPostDetail(String code, String msg, PostInfo postInfo);

        void onLikePost(String code, String msg);

        void onCancelPost(String code, String msg);

        void onDeletePostInfo(String code, String msg);

        void onPostCollect(String code, String msg);

        void onPostUnCollect(String code, String msg);

    }

    interface CommentView extends BaseView {

        void onAddComment(String code, String msg, ReplayCommet replayCommet);

        void onDeleteComment(String code, String msg);

        void onGetCommentIdDetail(String code, String msg, CommentDetail commentDetail);

        void onGetPostComment(String code, String msg, CommentList commentList);



    }

    interface ArticleView extends BaseView {
        void onGetArticleDetail(String code, String msg, ArticleInfo articleInfo);
    }

    /**
     * Repeats onLikePost and onCancelPost from PostView with the same signatures, so a class
     * implementing both needs only one method of each.
     */
    interface PostLikeView extends BaseView {
        void onLikePost(String code, String msg);

        void onCancelPost(String code, String msg);

    }

    interface Presenter extends BasePresenter {
        /**
         * Takes title and content, while PostIML.addPost takes content and pictures.
         */
        void addPost(@NonNull String title, @NonNull String content);

        void getPostDetail(@NonNull String postId);

        void likePost(@NonNull String postId);

        void cancelLikePost(@NonNull String postId);

        /**
         * Its second parameter is commentId here, while PostIML.addComment's second parameter is
         * to_uid.
         */
        void addComment(@NonNull String postId, @NonNull String commentId, @NonNull String content);

        void deleteComment(@NonNull String commentId);

        void getCommentIdDetail(@NonNull String postId, @NonNull String commentId);

        /**
         * lastId is a String; PostIML.getPostComment additionally asks for a pageSize.
         */
        void getPostComment(@NonNull String postId, @NonNull String lastId);

        void deletePostInfo(String postId);

        void getArticleDetail(@NonNull String postId);

        void postCollect(String postId);

        void postUnCollect(String postId);

    }
}
