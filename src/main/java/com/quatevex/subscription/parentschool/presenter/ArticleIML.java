/*
 * Sends four actions through an ArticleNetwork and relays each outcome to one ArticleCallback:
 * article collect, article uncollect, comment like and comment dislike. Each public method passes
 * the id and a fresh RequestCallback to the network. That callback parses the body into a
 * FollowInfo and reports cancellation while the activity is absent or destroyed. When the request
 * ends, it calls the matching delegate method. Success always sends code "10000" with an empty
 * message; failure sends the error code as text, its message and a null FollowInfo. The callback
 * and activity are fixed at construction and shared by every request.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.http.ResponseLogger;
import com.quatevex.subscription.http.SzyProtocolContract;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.parentschool.http.ArticleNetwork;

import java.lang.reflect.Type;

import okhttp3.Response;

public class ArticleIML {

    /**
     * May be null; every delivery checks it first, so results are silently dropped when no
     * callback was given.
     */
    private ArticleCallback callback = null;
    private XActivity activity = null;
    /**
     * Typed as the protocol interface but always set to a new ArticleNetwork in the constructor.
     */
    private SzyProtocolContract.IArticleNetWork articleNetwork = null;

    public ArticleIML(ArticleCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        articleNetwork = new ArticleNetwork();
    }

    public void collectArticle(String articleId) {
        articleNetwork.articleCollect(activity, articleId, new RequestCallback() {

            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                // The body is read once into a string, and that string is both logged and parsed,
                // because an OkHttp response body can be consumed only once.
                String result = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(result);
                // Casting to Type makes the call bind to the parseResult form that takes a reflect
                // Type.
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                // Reports the request as canceled when no activity was given or it has been
                // destroyed.
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    // Error path: the numeric ApiError code becomes a string, so 404 becomes
                    // "404", and the FollowInfo passed on is null.
                    callback.articleCollectDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                // The cast holds only if the object passed in is a FollowInfo, as parsed in
                // onLoadFinish.
                notifyResult((FollowInfo) result);
            }

            public void notifyResult(FollowInfo info) {
                if (callback != null) {
                    // Success is reported with the fixed code "10000" and an empty message, not
                    // with anything read from the server.
                    callback.articleCollectDelegate("10000", "", info);
                }
            }
        });
    }

    public void uncollectArticle(String articleId) {
        // Same flow as collectArticle, reporting through articleUnCollectDelegate.
        articleNetwork.articleUnCollect(activity, articleId, new RequestCallback() {

            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                String result = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(result);
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    callback.articleUnCollectDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((FollowInfo) result);
            }

            public void notifyResult(FollowInfo info) {
                if (callback != null) {
                    callback.articleUnCollectDelegate("10000", "", info);
                }
            }
        });
    }

    public void likeComment(String commentId) {
        // Same flow, for a comment id, reporting through likeCommentDelegate.
        articleNetwork.likeComment(activity, commentId, new RequestCallback() {

            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                String result = response.body().string();
                ResponseLogger logger = new ResponseLogger();
                logger.log(result);
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    callback.likeCommentDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((FollowInfo) result);
            }

            public void notifyResult(FollowInfo info) {
                if (callback != null) {
                    callback.likeCommentDelegate("10000", "", info);
                }
            }
        });
    }

    public void dislikeComment(String commentId) {
        // Same flow through dislikeCommentDelegate, except that the body is parsed directly
        // without passing through ResponseLogger.
        articleNetwork.dislikeComment(activity, commentId, new RequestCallback() {

            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                return JsonUtils.parseResult(response.body().string(), (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    callback.dislikeCommentDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                notifyResult((FollowInfo) result);
            }

            public void notifyResult(FollowInfo info) {
                if (callback != null) {
                    callback.dislikeCommentDelegate("10000", "", info);
                }
            }
        });
    }

    /**
     * Package-private, so only types in this package can receive these results; each method gets a
     * code string, a message and a FollowInfo that is null on error.
     */
    interface ArticleCallback {

        void articleCollectDelegate(String code, String message, FollowInfo info);

        void articleUnCollectDelegate(String code, String message, FollowInfo info);

        void likeCommentDelegate(String code, String message, FollowInfo info);

        void dislikeCommentDelegate(String code, String message, FollowInfo info);
    }
}
