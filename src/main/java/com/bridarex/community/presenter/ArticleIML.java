/*
 * Sends the four article actions (collect, uncollect, like comment, dislike comment) through one
 * ArticleNetwork and reports each successful reply to a single ArticleCallback. Every request gets
 * an HttpBack that parses the body as FollowInfo, checks it with ResultHelper, and only on success
 * calls the callback method matching that action. The activity given to the constructor goes along
 * with each request.
 */
package com.bridarex.community.presenter;

import com.bridarex.http.ArticleNetwork;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.modelex.FollowInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

public class ArticleIML {

    private XActivity mActivity;
    private ArticleCallback delegate;
    /**
     * Created once in the constructor and reused by all four requests.
     */
    private SzyProtocolContract.IArticleNetWork mArticleNetWork = null;

    /**
     * Each method receives the reply's code, message and parsed FollowInfo; all four have the same
     * shape.
     */
    interface ArticleCallback {
        void articleCollectDelegate(String retCode, String msg, FollowInfo data);

        void articleUnCollectDelegate(String retCode, String msg, FollowInfo data);

        void likeCommentDelegate(String retCode, String msg, FollowInfo data);

        void dislikeCommentDelegate(String retCode, String msg, FollowInfo data);
    }


    public ArticleIML(ArticleCallback articleCallback, XActivity mActivity) {
        this.delegate = articleCallback;
        this.mActivity = mActivity;
        mArticleNetWork = new ArticleNetwork();
    }

    public void articleCollect(String post_id) {
        // The ObjResponse is typed to FollowInfo so the reply body is parsed into that class
        // before onResponse runs.
        mArticleNetWork.articleCollect(post_id, new HttpBack<ObjResponse<FollowInfo>>(new ObjResponse<FollowInfo>(FollowInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<FollowInfo>> response) {
                ResultHelper helper = new ResultHelper(response);
                // When successToast() returns false, the delegate is not called, so callers get no
                // callback for a failed collect.
                if (helper.successToast()) {
                    if (delegate != null) {
                        // getObj() is cast to FollowInfo to match the ObjResponse type set when
                        // the request was built.
                        FollowInfo followInfo = (FollowInfo) helper.getObj();
                        delegate.articleCollectDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg, followInfo);
                    }
                }
            }
        }, mActivity);
    }

    public void articleUnCollect(String post_id) {
        // Same flow as articleCollect, but success goes to articleUnCollectDelegate.
        mArticleNetWork.articleUnCollect(post_id, new HttpBack<ObjResponse<FollowInfo>>(new ObjResponse<FollowInfo>(FollowInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<FollowInfo>> response) {
                ResultHelper helper = new ResultHelper(response);
                if (helper.successToast()) {
                    if (delegate != null) {
                        FollowInfo followInfo = (FollowInfo) helper.getObj();
                        delegate.articleUnCollectDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg, followInfo);
                    }
                }
            }
        }, mActivity);
    }

    public void likeComment(String comment_id) {
        // Takes a comment id rather than a post id; success goes to likeCommentDelegate.
        mArticleNetWork.likeComment(comment_id, new HttpBack<ObjResponse<FollowInfo>>(new ObjResponse<FollowInfo>(FollowInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<FollowInfo>> response) {
                ResultHelper helper = new ResultHelper(response);
                // As with the other actions, a reply that is not successful produces no callback.
                if (helper.successToast()) {
                    if (delegate != null) {
                        FollowInfo data = (FollowInfo) helper.getObj();
                        delegate.likeCommentDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg, data);
                    }
                }
            }
        }, mActivity);
    }

    public void dislikeComment(String comment_id) {
        // Mirrors likeComment, reporting success through dislikeCommentDelegate.
        mArticleNetWork.dislikeComment(comment_id, new HttpBack<ObjResponse<FollowInfo>>(new ObjResponse<FollowInfo>(FollowInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<FollowInfo>> response) {
                ResultHelper helper = new ResultHelper(response);
                if (helper.successToast()) {
                    if (delegate != null) {
                        FollowInfo data = (FollowInfo) helper.getObj();
                        delegate.dislikeCommentDelegate(helper.getObjResponse().mCode, helper.getObjResponse().msg, data);
                    }
                }
            }
        }, mActivity);
    }
}
