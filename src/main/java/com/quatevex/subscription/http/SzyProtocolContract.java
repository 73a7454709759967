package com.quatevex.subscription.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.quatevex.common.request.HttpCallback;
import com.quatevex.common.request.RequestCallback;

/**
 * Network interfaces grouped by feature; results come back through the supplied callbacks.
 */
public class SzyProtocolContract {
    /**
     * These two take an HttpCallback and no activity, unlike the other groups.
     */
    public interface IUserNetwork {
        /**
         * 登陆初始化
         */
        void loginInit(String loginStatus, final HttpCallback callback);

        /**
         * 获取属性
         */
        void getProperty(String cityName, final HttpCallback callback);
    }

    /**
     * Both calls identify the other user by targetUid.
     */
    public interface IPersonalNetwork {
        /**
         * 关注用户
         */
        void followUser(XActivity activity, String targetUid, final RequestCallback callback);

        /**
         * 取消关注用户
         */
        void unFollowUser(XActivity activity, String targetUid, final RequestCallback callback);
    }

    /**
     * targetType is a primitive int, so it can never be null.
     */
    public interface ICommonModelNetwork {
        /**
         * 模块举报
         */
        void addReport(XActivity activity, @NonNull String targetId, @NonNull String content, @NonNull int targetType, String remark, @NonNull final RequestCallback callback);
    }

    /**
     * All four calls key on cid, which names a comment for likes and an article for collecting.
     */
    public interface IArticleNetWork {
        /**
         * 点赞评论
         */
        void likeComment(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 踩评论
         */
        void dislikeComment(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 收藏文章
         */
        void articleCollect(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 取消收藏文章
         */
        void articleUnCollect(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);
    }

    /**
     * All three take the invite code and share type; the share variants add fromType.
     */
    public interface IStatistics {
        void uploadEvent(XActivity activity, String inInviteCode, String shareType, final RequestCallback callback);

        void shareEvent(XActivity activity, String inInviteCode, String shareType, String fromType, final RequestCallback callback);

        void shareHomeSchooEvent(XActivity activity, String inInviteCode, String shareType, String fromType, final RequestCallback callback);
    }

    /**
     * pid keys post likes and comments, articleId keys detail and comment lists, and cid keys
     * comment deletion.
     */
    public interface IPostNetWork {
        /**
         * 帖子点赞接口
         */
        void likePost(XActivity activity, @NonNull String pid, @NonNull final RequestCallback callback);

        /**
         * 帖子取消点赞接口
         */
        void cancelLikePost(XActivity activity, @NonNull String pid, @NonNull final RequestCallback callback);

        /**
         * 发布评论
         */
        void addComment(XActivity activity, @NonNull String pid, @NonNull String content, @NonNull String toUserId, @NonNull final RequestCallback callback);

        /**
         * 文章详情
         *
         * @param articleId 文章id
         */
        void getArticleDetail(XActivity activity, @NonNull String articleId, String browseId, @NonNull final RequestCallback callback);


        /**
         * 评论列表
         */
        void getPostComment(XActivity activity, String articleId, String cid, int type, final RequestCallback callback);

        /**
         * 删除评论
         *
         * @param cid 评论id
         */
        void deleteComment(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 获取帖子，评论，回复信息
         *
         * @param postId    帖子id
         * @param commentId 评论id
         */
        void getCommentIdDetail(XActivity activity, @NonNull String postId, @NonNull String commentId, @NonNull int commentType, @NonNull final RequestCallback callback);

        /**
         * 删除帖子
         */
        void deletePostInfo(XActivity activity, String mTid, final RequestCallback mCallback);
    }
}
