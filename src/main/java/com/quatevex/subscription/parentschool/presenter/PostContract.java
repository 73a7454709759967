/*
 * Declares the post presenter calls, from article detail and comments to likes, deletion,
 * publishing and collecting, and the views that receive their answers. Views take string codes,
 * except ArticleView, whose code is an int. PostView gives every hook after onDeletePostInfo an
 * empty default body, so PostView itself requires only the like, cancel and delete answers.
 */
package com.quatevex.subscription.parentschool.presenter;

import android.support.annotation.NonNull;

import com.bridarex.modelex.PostInfo;
import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.quatevex.subscription.modelex.ArticleInfo;
import com.quatevex.subscription.modelex.CommentDetail;
import com.quatevex.subscription.modelex.CommentList;
import com.quatevex.subscription.modelex.FeedInfo;
import com.quatevex.subscription.modelex.ReplayCommet;

public interface PostContract {

    /**
     * NonNull marks the arguments that must be supplied; getArticleDetail's postId,
     * getPostDetail's ua and the ids for deletePostInfo and the collect calls carry no such mark.
     */
    interface Presenter extends BasePresenter {

        void getArticleDetail(@NonNull String articleId,String postId);

        void getPostComment(@NonNull String page, @NonNull String postId);

        void getCommentIdDetail(@NonNull String commentId, @NonNull String type);

        void addComment(@NonNull String parentId, @NonNull String postId, @NonNull String content);

        void deleteComment(@NonNull String commentId);

        void cancelLikePost(@NonNull String postId);

        void likePost(@NonNull String postId);

        void deletePostInfo(String postId);

        void addPost(@NonNull String postText, @NonNull String topicIds);

        void getPostDetail(@NonNull String postId, String ua);

        void postCollect(String postId);

        void postUnCollect(String postId);
    }

    interface ArticleView extends BaseView {
        /**
         * The code arrives as an int, with a url string beside the ArticleInfo.
         */
        void onGetArticleDetail(int code, String message, String url, ArticleInfo response);
    }

    interface CommentView extends BaseView {
        /**
         * Each comment answer has a code and a message string, with the list, detail or reply
         * model alongside.
         */
        void onGetPostComment(String code, String message, CommentList list);

        void onGetCommentIdDetail(String code, String message, CommentDetail detail);

        void onAddComment(String code, String message, ReplayCommet replay);

        void onDeleteComment(String code, String message);
    }

    /**
     * Its two methods share names and parameters with PostView's, so a class implementing both
     * interfaces satisfies each pair with one method.
     */
    interface PostLikeView extends BaseView {

        void onCancelPost(String code, String message);

        void onLikePost(String code, String message);
    }

    interface PostView extends BaseView {

        void onLikePost(String code, String message);

        void onCancelPost(String code, String message);

        void onDeletePostInfo(String code, String message);

        /**
         * The post answers and publish steps PostPresent hands on; the article screen shows none
         * of them, so they do nothing unless a screen overrides them.
         */
        default void onAddPost(String code, String message, PostInfo postInfo) {
        }

        default void onGetPostDetail(String code, String message, PostInfo postInfo) {
        }

        default void onPostCollect(String code, String message) {
        }

        default void onPostUnCollect(String code, String message) {
        }

        default void onPublishPostStart() {
        }

        default void onPublishPostError() {
        }

        default void onPublishPostSuccess(FeedInfo feedInfo) {
        }

        default void onPublishPostUploading(double percent) {
        }
    }
}
