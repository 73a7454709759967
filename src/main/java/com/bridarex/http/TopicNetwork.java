/*
 * Sends topic and article requests to the community backend. Each method builds a
 * CommunityRequestParam for one endpoint path, adds that call's fields, and hands it to a new
 * HttpHelper together with the caller's HttpBack and activity. Results come back only through the
 * callback. The class keeps no fields, so calls share no state and may be made in any order.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.bridarex.parenting.model.PublishArticleInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * 话题 网络
 *
 */

public class TopicNetwork {
    /**
     * 关注话题
     *
     * @api /topic/follow
     */
    public void followTopic(@NonNull String topicId, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/follow");
        // The topic id goes under the key "topic_id", the same key the unfollow request uses.
        param.put("topic_id", topicId);
        // A new HttpHelper is made for every request rather than reused across calls.
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /**
     * 取消关注
     *
     * @api /topic/unfollow
     */
    public void unfollowTopic(@NonNull String topicId, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/unfollow");
        param.put("topic_id", topicId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /**
     * 获取推荐话题
     *
     * @api /topic/index
     */
    public void getRecommendTopics(@NonNull String pageindex, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/index");
        // The page index is sent as the given string, with no parsing or range check here.
        param.put("page", pageindex);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /**
     * 猜你想搜
     *
     * @api /topic/guess
     */
    public void getGuessTopics(@NonNull String pageindex, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/guess");
        param.put("page", pageindex);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /**
     * 发帖前获取话题列表
     *
     * @api /topic/beforePost
     */
    public void getTopicBeforePost(@NonNull HttpBack callBack, XActivity activity) {
        // Only the endpoint path is sent; this request adds no fields.
        CommunityRequestParam param = new CommunityRequestParam("/topic/beforePost");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /**
     * 话题广场：获取某话题下的帖子列表
     *
     * @api /topic/posts
     */
    public void getTopicPostes(@NonNull String topic_id, @NonNull String last_id, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/posts");
        param.put("topic_id", topic_id);
        // Both ids are forwarded unchanged as strings next to each other in the same request.
        param.put("last_id", last_id);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /**
     * 发布文章
     * @api /article/add
     */
    public void publishArticle(@NonNull PublishArticleInfo info, @NonNull HttpBack callBack, XActivity activity) {
        // Any exception thrown while reading info or sending is printed and not rethrown, so this
        // method always returns normally.
        try {
            CommunityRequestParam param = new CommunityRequestParam("/article/add");
            param.put("post_title", info.getPostTitle());
            param.put("post_text", info.getPostText());
            // Topic ids are sent exactly as the getter returns them.
            param.put("topic_ids", info.getTopicIds());
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, callBack, activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
