/*
 * Sends post, article and comment requests for the community feature through two client paths.
 * Methods marked @Override implement SzyProtocolContract.IPostNetWork and go through
 * HttpManager.requestOnUiThread with a RequestCallback. addPost, getPostDetail, postCollect and
 * postUnCollect instead use a new HttpHelper with an HttpBack and the activity. Every method
 * builds a fresh CommunityRequestParam, fills it and sends it, so no state is kept between calls,
 * and a caller must pass the callback type that matches the method it uses.
 */
package com.quatevex.subscription.parentschool.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.subscription.http.CommunityRequestParam;
import com.quatevex.subscription.http.SzyProtocolContract;

public class PostNetwork implements SzyProtocolContract.IPostNetWork{
    public void addPost(@NonNull String post_text, @NonNull String topic_ids, @NonNull HttpBack callBack, XActivity mActivity) {
        // topic_ids is a single string, so however many topics there are, they reach the server in
        // whatever single-string form the caller builds.
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/add");
        requestParam.put("post_text", post_text);
        requestParam.put("topic_ids", topic_ids);
        new HttpHelper().request(requestParam, callBack,mActivity);
    }

    public void getPostDetail(@NonNull String post_id, String ua, @NonNull HttpBack callBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/detail");
        requestParam.put("post_id", post_id);
        new HttpHelper().request(requestParam, callBack,mActivity);
    }

    @Override
    public void getArticleDetail(XActivity mActivity, @NonNull String post_id,String ua, @NonNull RequestCallback callBack) {
        // Unlike the other methods, this one splits its data. post_id goes through put, while
        // request_type, device_type, idfv, ua and orientation go through putToQuery, a separate
        // channel from put.
        CommunityRequestParam requestParam = new CommunityRequestParam("/article/info");
        requestParam.put("post_id",post_id);
        // request_type, device_type and orientation are sent as the same fixed value on every
        // call; ua is the only query value taken from the arguments.
        requestParam.putToQuery("request_type",1);
        requestParam.putToQuery("device_type",1);
        requestParam.putToQuery("idfv","");
        requestParam.putToQuery("ua",ua);
        requestParam.putToQuery("orientation",1);
       HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void likePost(XActivity mActivity, @NonNull String post_id, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/like");
        requestParam.put("post_id", post_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    /**
     * 取消点赞帖子
     * @param post_id 帖子Id
     */
    @Override
    public void cancelLikePost(XActivity mActivity, @NonNull String post_id, @NonNull RequestCallback callBack){
        // Reverses likePost using the same post_id key, with the path /post/dislike.
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/dislike");
        requestParam.put("post_id", post_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void addComment(XActivity mActivity, @NonNull String content, @NonNull String post_id, @NonNull String to_comment, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/add");
        requestParam.put("content", content);
        requestParam.put("post_id", post_id);
        requestParam.put("to_comment", to_comment);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }


    @Override
    public void deleteComment(XActivity mActivity, @NonNull String comment_id, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/delete");
        requestParam.put("comment_id", comment_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void getCommentIdDetail(XActivity mActivity, @NonNull String comment_id, @NonNull String last_id, @NonNull int page_size, @NonNull RequestCallback callBack) {
        // Like getPostComment below, this method pages with a last_id string and an int page_size
        // instead of a page index, and sends both with put on every call.
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/getCommentIdDetail");
        requestParam.put("comment_id", comment_id);
        requestParam.put("last_id", last_id);
        requestParam.put("page_size", page_size);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void getPostComment(XActivity mActivity, String post_id, String last_id, int page_size, RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/getPostComment");
        requestParam.put("post_id", post_id);
        requestParam.put("last_id", last_id);
        requestParam.put("page_size", page_size);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    public void postCollect(String postId, HttpBack httpBack, XActivity mActivity) {
        // postCollect and postUnCollect use the HttpHelper path with HttpBack, whereas
        // articleCollect in ArticleNetwork uses HttpManager, so the two collect flows report
        // through different callback types.
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/collect");
        requestParam.put("post_id",postId);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    public void postUnCollect(String postId, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/uncollect");
        requestParam.put("post_id",postId);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void deletePostInfo(XActivity mActivity, String postId, RequestCallback httpBack) {
        // The callback parameter is named httpBack but its type is RequestCallback, and it is sent
        // through HttpManager like the other overridden methods.
        CommunityRequestParam requestParam = new CommunityRequestParam("/post/delete");
        requestParam.put("post_id",postId);
        HttpManager.requestOnUiThread(requestParam, httpBack);
    }


}
