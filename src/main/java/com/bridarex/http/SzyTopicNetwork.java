/*
 * Sends the community topic requests. Each call builds a new CommunityRequestParam for a fixed
 * path, puts the topic or paging fields and hands it with the callback to
 * HttpManager.requestOnUiThread. Answers come back only on the callback, and no state is kept
 * between calls.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;

/**
 * The community topic requests for callers that take the answer on a RequestCallback (community
 * TopicIML); the same paths and fields as TopicNetwork sends for HttpBack.
 */
public class SzyTopicNetwork implements SzyProtocolContract.ITopicNetwork {

    @Override
    public void followTopic(@NonNull String topicId, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/follow");
        param.put("topic_id", topicId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void unfollowTopic(@NonNull String topicId, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/unfollow");
        param.put("topic_id", topicId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getRecommendTopics(@NonNull String pageindex, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/index");
        // The page index arrives as a string and is sent under page unchanged; getGuessTopics does
        // the same.
        param.put("page", pageindex);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getGuessTopics(@NonNull String pageindex, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/guess");
        param.put("page", pageindex);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getTopicBeforePost(@NonNull RequestCallback callback) {
        // This request puts no fields of its own and is sent with just its path.
        HttpManager.requestOnUiThread(new CommunityRequestParam("/topic/beforePost"), callback);
    }

    @Override
    public void getTopicPostes(@NonNull String topic_id, @NonNull String last_id, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/topic/posts");
        param.put("topic_id", topic_id);
        // last_id is sent as given alongside topic_id; unlike the comment lists, there is no
        // page_size.
        param.put("last_id", last_id);
        HttpManager.requestOnUiThread(param, callback);
    }
}
