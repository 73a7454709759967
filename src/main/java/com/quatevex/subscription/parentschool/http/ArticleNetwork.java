/*
 * Sends the collect, uncollect, like and dislike requests for articles and comments. Each method
 * builds a CommunityRequestParam for a fixed path, puts the one id it was given, and passes the
 * param with the caller's RequestCallback to HttpManager.requestOnUiThread. Results come back only
 * through that callback, so nothing is kept between calls.
 */
package com.quatevex.subscription.parentschool.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.subscription.http.CommunityRequestParam;
import com.quatevex.subscription.http.SzyProtocolContract;

public class ArticleNetwork implements SzyProtocolContract.IArticleNetWork{
    @Override
    public void articleCollect(XActivity mActivity, @NonNull String post_id, @NonNull RequestCallback callBack) {
        // articleUnCollect below differs only in its path, while the comment methods use the same
        // shape but key the id as comment_id instead of post_id.
        CommunityRequestParam requestParam = new CommunityRequestParam("/article/collect");
        requestParam.put("post_id", post_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void articleUnCollect(XActivity mActivity, @NonNull String post_id, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/article/uncollect");
        requestParam.put("post_id", post_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void likeComment(XActivity mActivity, @NonNull String comment_id, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/like");
        requestParam.put("comment_id", comment_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }

    @Override
    public void dislikeComment(XActivity mActivity, @NonNull String comment_id, @NonNull RequestCallback callBack) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/dislike");
        requestParam.put("comment_id", comment_id);
        HttpManager.requestOnUiThread(requestParam, callBack);
    }
}
