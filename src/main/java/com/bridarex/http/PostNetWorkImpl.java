/*
 * Sends the community post and comment requests. Each method wraps a fixed path in a new
 * CommunityRequestParam, puts the arguments under the server's field names and passes it with the
 * caller's callback to HttpManager.requestOnUiThread, returning before any answer. Nothing is
 * shared between calls, so the methods are independent and can run in any order. Results and
 * errors reach the caller only through the callback.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;

/**
 * The community post and comment requests for callers that take the answer on a RequestCallback
 * (community PostIML); the same paths and fields as PostNetwork sends for HttpBack.
 */
public class PostNetWorkImpl implements SzyProtocolContract.IPostNetWork {

    @Override
    public void addPost(@NonNull String post_text, @NonNull String topic_ids, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/post/add");
        param.put("post_text", post_text);
        // topic_ids is sent as the single string given; no splitting or joining happens here.
        param.put("topic_ids", topic_ids);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getPostDetail(@NonNull String post_id, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/post/detail");
        param.put("post_id", post_id);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getArticleDetail(@NonNull String post_id, @NonNull RequestCallback callback) {
        // Article details use /article/info but still key the request by post_id.
        CommunityRequestParam param = new CommunityRequestParam("/article/info");
        param.put("post_id", post_id);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void likePost(@NonNull String post_id, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/post/like");
        param.put("post_id", post_id);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void cancelLikePost(@NonNull String post_id, @NonNull RequestCallback callback) {
        // Undoing a like goes to /post/dislike with the same post_id field as likePost.
        CommunityRequestParam param = new CommunityRequestParam("/post/dislike");
        param.put("post_id", post_id);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void addComment(@NonNull String post_id, @NonNull String to_comment, @NonNull String content, @NonNull RequestCallback callback) {
        // to_comment is marked @NonNull and sent as passed; this class gives it no default value.
        CommunityRequestParam param = new CommunityRequestParam("/comment/add");
        param.put("content", content);
        param.put("post_id", post_id);
        param.put("to_comment", to_comment);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void deleteComment(@NonNull String comment_id, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/comment/delete");
        param.put("comment_id", comment_id);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getCommentIdDetail(@NonNull String comment_id, @NonNull String last_id, int page_size, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/comment/getCommentIdDetail");
        param.put("comment_id", comment_id);
        param.put("last_id", last_id);
        // page_size goes in through put's int form, while PersonalNetworkImpl turns its page
        // numbers into text first. last_id is passed unchanged, so which page comes back depends
        // on what the caller supplies.
        param.put("page_size", page_size);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getPostComment(String post_id, String last_id, int page_size, RequestCallback callback) {
        // Same paging fields as getCommentIdDetail, but keyed by post_id, and these parameters
        // carry no @NonNull.
        CommunityRequestParam param = new CommunityRequestParam("/comment/getPostComment");
        param.put("post_id", post_id);
        param.put("last_id", last_id);
        param.put("page_size", page_size);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void postCollect(String postId, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/post/collect");
        param.put("post_id", postId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void postUnCollect(String postId, RequestCallback callback) {
        // Collect and uncollect differ only in path; both send post_id.
        CommunityRequestParam param = new CommunityRequestParam("/post/uncollect");
        param.put("post_id", postId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void deletePostInfo(String postId, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/post/delete");
        param.put("post_id", postId);
        HttpManager.requestOnUiThread(param, callback);
    }
}
