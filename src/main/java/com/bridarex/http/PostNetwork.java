/*
 * Calls the community post and comment services. Each method wraps a path such as /post/add or
 * /comment/delete in a CommunityRequestParam and adds the ids or text it was given. It then sends
 * the request through a new HttpHelper with the caller's HttpBack and activity. Results arrive
 * only through that callback, since the methods return nothing and keep no state. Paired calls
 * such as like and dislike, or collect and uncollect, are therefore independent requests whose
 * order is left to the caller.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class PostNetwork {

    /**
     * topic_ids goes to the server as one string field, unparsed, unlike the userids array that
     * PickUpSettingNetwork builds from JSON text.
     */
    public void addPost(@NonNull String post_text, @NonNull String topic_ids, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/add");
        xmRequestParam.put("post_text", post_text);
        xmRequestParam.put("topic_ids", topic_ids);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    public void getPostDetail(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/detail");
        xmRequestParam.put("post_id", post_id);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    /**
     * Uses the /article/info path but still identifies the article by a post_id field.
     */
    public void getArticleDetail(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/article/info");
        xmRequestParam.put("post_id", post_id);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    public void likePost(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/like");
        xmRequestParam.put("post_id", post_id);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    /**
     * Undoes likePost through the /post/dislike path, sending the same post_id field.
     */
    public void cancelLikePost(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/dislike");
        xmRequestParam.put("post_id", post_id);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    /**
     * All three fields are put on every call; none is dropped when it is empty.
     */
    public void addComment(@NonNull String content, @NonNull String post_id, @NonNull String to_comment, @NonNull HttpBack callBack,XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/comment/add");
        xmRequestParam.put("content", content);
        xmRequestParam.put("post_id", post_id);
        xmRequestParam.put("to_comment", to_comment);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    public void deleteComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/comment/delete");
        xmRequestParam.put("comment_id", comment_id);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    /**
     * last_id and page_size are forwarded unchanged, with last_id sent as a string and page_size
     * as a number.
     */
    public void getCommentIdDetail(@NonNull String comment_id, @NonNull String last_id, @NonNull int page_size, @NonNull HttpBack callBack,XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/comment/getCommentIdDetail");
        xmRequestParam.put("comment_id", comment_id);
        xmRequestParam.put("last_id", last_id);
        xmRequestParam.put("page_size", page_size);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    /**
     * Takes the same paging fields as getCommentIdDetail, but is keyed by post_id and carries no
     * null annotations on its parameters.
     */
    public void getPostComment(String post_id, String last_id, int page_size, HttpBack callBack,XActivity activity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/comment/getPostComment");
        xmRequestParam.put("post_id", post_id);
        xmRequestParam.put("last_id", last_id);
        xmRequestParam.put("page_size", page_size);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }

    /**
     * postCollect and postUnCollect differ only in path; both send the id under post_id.
     */
    public void postCollect(String postId, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/collect");
        xmRequestParam.put("post_id", postId);
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }

    public void postUnCollect(String postId, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/uncollect");
        xmRequestParam.put("post_id", postId);
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }

    /**
     * Deletes by post_id through /post/delete, whereas comments are removed by deleteComment using
     * comment_id.
     */
    public void deletePostInfo(String postId, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam xmRequestParam = new CommunityRequestParam("/post/delete");
        xmRequestParam.put("post_id", postId);
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }
}
