/*
 * Runs the post and article-detail requests for a screen and relays every answer to one
 * PostCallback. Most methods pass a fresh RequestCallback to the network. Its onLoadFinish reads
 * and logs the body, then either parses it into a model or keeps only returncode, message and the
 * raw body. hasCanceled reports cancellation once the activity is gone, and onTaskError and
 * notifyResult call the matching delegate; success on that path reports the fixed code 10000 and
 * no server text. The four publish and collect methods instead use HttpBack through the concrete
 * PostNetwork.
 */
package com.quatevex.subscription.parentschool.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.modelex.PostInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.ResponseLogger;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.http.SzyProtocolContract;
import com.quatevex.subscription.modelex.ArticleInfo;
import com.quatevex.subscription.modelex.CommentDetail;
import com.quatevex.subscription.modelex.CommentList;
import com.quatevex.subscription.modelex.ReplayCommet;
import com.quatevex.subscription.parentschool.http.PostNetwork;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Most request methods are package-private, while getCommentIdDetail, getPostComment and
 * deletePostInfo are public.
 */
public class PostIML {

    /**
     * May be null; every delivery checks it first, so answers are dropped if none was given.
     */
    private PostCallback callback = null;
    private XActivity activity = null;
    /**
     * Always a new PostNetwork from the constructor, which is what lets the HttpBack methods cast
     * it to PostNetwork.
     */
    private SzyProtocolContract.IPostNetWork postNetwork = null;

    public PostIML(PostCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        postNetwork = new PostNetwork();
    }

    /**
     * Loads an article's detail; it is the only request here whose delegate takes an int code as
     * well as a string.
     */
    void getArticleDetail(@NonNull String articleId,String postId) {
        postNetwork.getArticleDetail(activity,articleId,postId,new RequestCallback() {
            @Override
            public ApiResult<ArticleInfo> onLoadFinish(Response response) throws Exception {
                // The body is read once, logged, then parsed, since an OkHttp body can be consumed
                // only once.
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                // Casting to Type binds the call to the parseResult form that takes a reflect
                // Type.
                return JsonUtils.parseResult(body, (Type) ArticleInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                // Reports the request as canceled when no activity was given or it has been
                // destroyed.
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    // Passes the ApiError code both as the int and as text, then the error message
                    // and a null ArticleInfo; code 500, for example, gives (500, "500", message,
                    // null).
                    callback.getArticleDetailDelegate(error.getCode(), String.valueOf(error.getCode()),error.getMessage(),null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((ArticleInfo)result);
            }

            public void notifyResult(ArticleInfo info){
                if(callback != null){
                    // Success gives (10000, "10000", "", info): the fixed code in both forms and
                    // an empty third argument.
                    callback.getArticleDetailDelegate(10000,"10000","",info);
                }
            }

        });
    }

    /**
     * Likes a post; the answer has no model, so only success or failure is relayed.
     */
    void likePost(@NonNull String postId) {
        postNetwork.likePost(activity,postId,new RequestCallback() {
            @Override
            public ApiResult onLoadFinish(Response response) throws Exception{
                // Builds the ApiResult by hand: the server's returncode and message go in as code
                // and message and the raw body as data, so nothing is mapped to a model.
                ApiResult result = new ApiResult();
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                JSONObject json = JsonUtils.parseObject(body);
                int code = JsonUtils.getInt(json,"returncode");
                String message = JsonUtils.getString(json, "message");
                result.setMessage(message);
                result.setCode(code);
                result.setData(body);
                return result;
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    // Failure relays the ApiError code as text and its message.
                    callback.likePostDelegate(String.valueOf(error.getCode()),error.getMessage());
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                // The cast needs a String here; notifyResult ignores the value and reports only
                // success.
                notifyResult((String)result);
            }

            public void notifyResult(String result){
                if(callback != null){
                    callback.likePostDelegate("10000","");
                }
            }

        });
    }

    /**
     * Same hand-built result and success-only relay as likePost, reporting through
     * cancelLikePostDelegate.
     */
    void cancelLikePost(@NonNull String postId) {
        postNetwork.cancelLikePost(activity,postId,new RequestCallback() {
            @Override
            public ApiResult<String> onLoadFinish(Response response) throws Exception{
                ApiResult<String> result = new ApiResult<>();
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                JSONObject json = JsonUtils.parseObject(body);
                int code = JsonUtils.getInt(json,"returncode");
                String message = JsonUtils.getString(json, "message");
                result.setMessage(message);
                result.setCode(code);
                // As in likePost, code, message and raw body are copied in; here the ApiResult is
                // typed String.
                result.setData(body);
                return result;
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    callback.cancelLikePostDelegate(String.valueOf(error.getCode()),error.getMessage());
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((String)result);
            }

            public void notifyResult(String result){
                if(callback != null){
                    callback.cancelLikePostDelegate("10000","");
                }
            }

        });
    }

    /**
     * Adds a comment under the post with the given parent id; the answer is parsed into a
     * ReplayCommet, which is null on error.
     */
    void addComment(@NonNull String parentId, @NonNull String postId, @NonNull String content) {
        postNetwork.addComment(activity,parentId,postId,content,new RequestCallback() {
            @Override
            public ApiResult<ReplayCommet> onLoadFinish(Response response) throws Exception {
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                return JsonUtils.parseResult(body, (Type) ReplayCommet.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    callback.addCommentDelegate(String.valueOf(error.getCode()),error.getMessage(),null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((ReplayCommet)result);
            }

            public void notifyResult(ReplayCommet comment){
                if(callback != null){
                    callback.addCommentDelegate("10000","",comment);
                }
            }

        });
    }

    /**
     * Deletes a comment, relaying only success or failure as likePost does.
     */
    void deleteComment(@NonNull String commentId) {
        postNetwork.deleteComment(activity,commentId,new RequestCallback() {
            @Override
            public ApiResult<String> onLoadFinish(Response response) throws Exception{
                ApiResult<String> result = new ApiResult<>();
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                JSONObject json = JsonUtils.parseObject(body);
                int code = JsonUtils.getInt(json,"returncode");
                String message = JsonUtils.getString(json, "message");
                result.setMessage(message);
                result.setCode(code);
                // The raw body is stored as data, but notifyResult never reads it.
                result.setData(body);
                return result;
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    callback.deleteCommentDelegate(String.valueOf(error.getCode()),error.getMessage());
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((String)result);
            }

            public void notifyResult(String result){
                if(callback != null){
                    callback.deleteCommentDelegate("10000","");
                }
            }

        });
    }

    /**
     * Loads a comment's detail for a post and page; it reports through the CommentDetail overload
     * of getPostDetailDelegate, the same name used for post detail.
     */
    public void getCommentIdDetail(@NonNull String postId, @NonNull String commentId, @NonNull int page) {
        postNetwork.getCommentIdDetail(activity,postId,commentId,page,new RequestCallback() {
            @Override
            public ApiResult<CommentDetail> onLoadFinish(Response response) throws Exception {
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                return JsonUtils.parseResult(body, (Type) CommentDetail.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    // A bare null would match both getPostDetailDelegate overloads and not
                    // compile; the cast to CommentDetail selects the comment one.
                    callback.getPostDetailDelegate(String.valueOf(error.getCode()),error.getMessage(),(CommentDetail) null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((CommentDetail)result);
            }

            public void notifyResult(CommentDetail comment){
                if(callback != null){
                    // Here comment is declared as CommentDetail, so the call binds to that
                    // overload with no cast.
                    callback.getPostDetailDelegate("10000","",comment);
                }
            }

        });
    }

    /**
     * Loads a page of a post's comments; page is a string and type an int, passed to the network
     * in that order after the post id.
     */
    public void getPostComment(@NonNull String postId, @NonNull String page, @NonNull int type) {
        postNetwork.getPostComment(activity,postId,page,type,new RequestCallback() {
            @Override
            public ApiResult<CommentList> onLoadFinish(Response response) throws Exception {
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                return JsonUtils.parseResult(body, (Type) CommentList.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    // On error the CommentList passed on is null.
                    callback.getPostCommentDelegate(String.valueOf(error.getCode()),error.getMessage(),null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((CommentList)result);
            }

            public void notifyResult(CommentList comment){
                if(callback != null){
                    callback.getPostCommentDelegate("10000","",comment);
                }
            }

        });
    }

    /**
     * Deletes a post, relaying only success or failure through deletePostInfoDelegate.
     */
    public void deletePostInfo(String postId){
        postNetwork.deletePostInfo(activity,postId,new RequestCallback() {

            @Override
            public ApiResult<String> onLoadFinish(Response response) throws Exception {
                ApiResult<String> result = new ApiResult<>();
                String body = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(body);
                JSONObject json = JsonUtils.parseObject(body);
                int code = JsonUtils.getInt(json,"returncode");
                String message = JsonUtils.getString(json, "message");
                result.setMessage(message);
                result.setCode(code);
                result.setData(body);
                return result;
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    callback.deletePostInfoDelegate(String.valueOf(error.getCode()),error.getMessage());
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                // The cast needs a String; notifyResult then reports success without reading it.
                notifyResult((String)result);
            }

            public void notifyResult(String result){
                if(callback != null){
                    callback.deletePostInfoDelegate("10000","");
                }
            }

        });
    }

    /**
     * The post requests that go through PostNetwork's HttpBack forms (/post/add, /post/detail,
     * /post/collect, /post/uncollect): the answer's code and message are handed on as the server
     * sent them.
     */
    void addPost(@NonNull String postText, @NonNull String topicIds) {
        ((PostNetwork) postNetwork).addPost(postText, topicIds, new HttpBack(new ObjResponse<PostInfo>(PostInfo.class)) {
            // The postNetwork cast holds because the constructor always assigns a PostNetwork, and
            // ObjResponse is built with PostInfo.class, matching the PostInfo cast on getObj
            // below.
            @Override
            public void onResponse(HttpResultModel result) {
                // A new ResultHelper wraps each answer; its getOkResponse gives the mCode and msg,
                // and getObj gives the model.
                ResultHelper resultHelper = new ResultHelper(result);
                if (callback != null) {
                    // No activity or cancel check runs here; the activity is only passed to the
                    // network call as its last argument.
                    callback.addPostDelegate(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, (PostInfo) resultHelper.getObj());
                }
            }
        }, activity);
    }

    /**
     * Loads a post's detail with the given ua, which unlike postId carries no NonNull mark;
     * answers go to the PostInfo overload of getPostDetailDelegate.
     */
    void getPostDetail(@NonNull String postId, String ua) {
        ((PostNetwork) postNetwork).getPostDetail(postId, ua, new HttpBack(new ObjResponse<PostInfo>(PostInfo.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (callback != null) {
                    // The third argument is typed by the PostInfo cast, which picks the PostInfo
                    // overload over the CommentDetail one.
                    callback.getPostDetailDelegate(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, (PostInfo) resultHelper.getObj());
                }
            }
        }, activity);
    }

    /**
     * Collects a post; ObjResponse is built with Object.class, and only the code and message are
     * used.
     */
    void postCollect(String postId) {
        ((PostNetwork) postNetwork).postCollect(postId, new HttpBack(new ObjResponse<Object>(Object.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (callback != null) {
                    // Only the code and message are handed on; the collect answer's object is not
                    // read.
                    callback.postCollectDelegate(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg);
                }
            }
        }, activity);
    }

    /**
     * Reverses postCollect with the same response handling, reporting through
     * postUnCollectDelegate.
     */
    void postUnCollect(String postId) {
        ((PostNetwork) postNetwork).postUnCollect(postId, new HttpBack(new ObjResponse<Object>(Object.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (callback != null) {
                    callback.postUnCollectDelegate(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg);
                }
            }
        }, activity);
    }

    /**
     * Package-private receiver of every answer above; methods taking a model get null for it on
     * RequestCallback errors.
     */
    interface PostCallback {

        /**
         * Called with the code as an int and as a string, then a third string and the ArticleInfo,
         * which is null on error.
         */
        void getArticleDetailDelegate(int code, String message, String url, ArticleInfo response);

        void likePostDelegate(String code, String message);

        void cancelLikePostDelegate(String code, String message);

        void addCommentDelegate(String code, String message, ReplayCommet replay);

        void deleteCommentDelegate(String code, String message);

        /**
         * Overloads by model type with the PostInfo form below; comment detail answers come here.
         */
        void getPostDetailDelegate(String code, String message, CommentDetail commentDetail);

        void addPostDelegate(String code, String message, PostInfo postInfo);

        /**
         * Receives post detail answers from getPostDetail.
         */
        void getPostDetailDelegate(String code, String message, PostInfo postInfo);

        void getPostCommentDelegate(String code, String message, CommentList list);

        void deletePostInfoDelegate(String code, String message);

        void postCollectDelegate(String code, String message);

        void postUnCollectDelegate(String code, String message);
    }
}
