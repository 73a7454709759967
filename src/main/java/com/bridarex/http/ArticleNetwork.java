/*
 * Implements the article contract with four requests that each carry a single id. Articles are
 * collected or uncollected by post_id, and comments are liked or disliked by comment_id. Each
 * method builds a CommunityRequestParam for its path, puts the id, and sends it through a new
 * HttpHelper with the caller's HttpBack and activity. Results come back only through that
 * callback.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ArticleNetwork implements SzyProtocolContract.IArticleNetWork
{


    /*
    收藏
    * */
    @Override
    public void articleCollect(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity)
    {

        // The id is put as given; nothing here enforces the @NonNull annotation.
        CommunityRequestParam param = new CommunityRequestParam("/article/collect");
        param.put("post_id", post_id);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /*
    取消收藏
    * */
    @Override
    public void articleUnCollect(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity)
    {

        // Uses the same "post_id" key as collect, so callers switch state by choosing which of the
        // two methods to call.
        CommunityRequestParam param = new CommunityRequestParam("/article/uncollect");
        param.put("post_id", post_id);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    /*
    赞一个评论
    * */
    @Override
    public void likeComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity activity)
    {

        CommunityRequestParam param = new CommunityRequestParam("/comment/like");
        param.put("comment_id", comment_id);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }


    /*
   取消赞
   * */
    @Override
    public void dislikeComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity activity)
    {

        // Mirrors likeComment, with only the path differing.
        CommunityRequestParam param = new CommunityRequestParam("/comment/dislike");
        param.put("comment_id", comment_id);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }
}
