package com.quatevex.subscription.parentschool.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.quatevex.subscription.http.CommunityRequestParam;
import com.quatevex.subscription.http.SzyProtocolContract;

/**
 * Article and comment actions. Each call builds its own CommunityRequestParam and HttpHelper, so
 * requests share no state and each result goes only to the callback it was given.
 */
public class ArticleNetwork implements SzyProtocolContract.IArticleNetWork{
    @Override
    public void articleCollect(@NonNull String post_id, @NonNull HttpBack callBack, XActivity mActivity) {
        // Collect and uncollect differ only in the path. Both send the article id under "post_id".
        CommunityRequestParam requestParam = new CommunityRequestParam("/article/collect");
        requestParam.put("post_id", post_id);
        new HttpHelper().request(requestParam, callBack,mActivity);
    }

    @Override
    public void articleUnCollect(@NonNull String post_id, @NonNull HttpBack callBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/article/uncollect");
        requestParam.put("post_id", post_id);
        new HttpHelper().request(requestParam, callBack,mActivity);
    }

    @Override
    public void likeComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity mActivity) {
        // Like and dislike are separate endpoints, and both are keyed by "comment_id".
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/like");
        requestParam.put("comment_id", comment_id);
        new HttpHelper().request(requestParam, callBack,mActivity);
    }

    @Override
    public void dislikeComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/comment/dislike");
        requestParam.put("comment_id", comment_id);
        new HttpHelper().request(requestParam, callBack,mActivity);
    }
}
