/*
 * Sends each request to the parenting server. Every method builds a request param object for one
 * path, adds the call's named fields and hands it to a new HttpHelper together with the caller's
 * HttpBack and activity. Results come back only through that callback. Most paths are taken from
 * ServerConst, while the topic-before-post call uses a community param object with a literal path.
 * No state is shared between calls, since each one creates its own param object and helper.
 */
package com.bridarex.raisingchild.http;

import android.support.annotation.NonNull;

import com.bridarex.http.CommunityRequestParam;
import com.bridarex.parenting.model.PublishArticleInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.Remember;

/**
 * 获取育儿服务器的数据
 */

public class ParentingNetWork implements ParentingProtocolContract.IParentingNetWork {

    @Override
    public void getParentingHomeFeed(int request_type, int device_type, String idfv, String ua, int space_id,
                                     int orientation, String extData, HttpBack callBack, XActivity xActivity) {
        // The home feed request carries the paging/ext data plus device, user-agent, ad-space and
        // orientation details supplied by the caller.
        ParentingRequestParam httpParam = new ParentingRequestParam(ServerConst.getParentingHomeFeed);
        httpParam.put("ext_data", extData);
        httpParam.put("request_type", request_type);
        httpParam.put("device_type", device_type);
        httpParam.put("idfv", idfv);
        httpParam.put("ua", ua);
        httpParam.put("orientation", orientation);
        httpParam.put("space_id", space_id);
        // The city comes from the value stored locally under "location_city". It is sent as an
        // empty string when nothing has been stored.
        httpParam.put("city_name", Remember.getString("location_city", ""));
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(httpParam, callBack, xActivity);
    }

    @Override
    public void getParentingFollowFeed(String extData, HttpBack callBack, XActivity xActivity) {
        // Only ext_data is sent, unchanged from the caller, so the server relies on it to know
        // which part of the follow feed to return.
        ParentingRequestParam httpParam = new ParentingRequestParam(ServerConst.getParentingFollowFeed);
        httpParam.put("ext_data", extData);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(httpParam, callBack, xActivity);
    }

    @Override
    public void getChangeFollowRec(String extData, HttpBack callBack, XActivity xActivity) {
        ParentingRequestParam httpParam = new ParentingRequestParam(ServerConst.getChangeFollowRec);
        httpParam.put("ext_data", extData);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(httpParam, callBack, xActivity);
    }

    @Override
    public void deleteArticleInfo(String objId, HttpBack httpBack, XActivity mActivity) {
        // The caller's object id is sent under the server field name post_id.
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.deleteArticleInfo);
        param.put("post_id", objId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    @Override
    public void pushExcellentArticleInfo(String objId, HttpBack httpBack, XActivity mActivity) {
        // The same post_id field as the delete call, sent to the path that sets a post's weight.
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.pushExcellentArticleInfo);
        param.put("post_id",objId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }



    @Override
    public void searchResult(String keywords, String type, String lastId, HttpBack httpBack, XActivity mActivity) {
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.searchResult);
        param.put("word", keywords);
        param.put("type", type);
        // The caller's lastId argument is sent under the field name page_num, not last_id as in
        // the other list calls.
        param.put("page_num", lastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    @Override
    public void getUserProfile(String userId, HttpBack httpBack, XActivity mActivity) {
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.getUserProfile);
        param.put("uid", userId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    @Override
    public void getUserDynamicOrArticle(String userId, String apiCall, String lastId,
                                        HttpBack httpBack, XActivity mActivity) {
        // apiCall chooses which list the server returns for this user, and lastId is forwarded
        // unchanged.
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.getUserDynamicOrArticle);
        param.put("uid", userId);
        param.put("api_call", apiCall);
        param.put("last_id", lastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    @Override
    public void getTopicDetail(String topicId, String apiCall, String lastId, HttpBack httpBack, XActivity mActivity) {
        // Uses the same apiCall/last_id pair as the user list call, keyed by topic_id.
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.getTopicDetail);
        param.put("topic_id", topicId);
        param.put("api_call", apiCall);
        param.put("last_id", lastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    @Override
    public void getAllTopicList(String lastId, HttpBack httpBack, XActivity mActivity) {
        ParentingRequestParam param = new ParentingRequestParam(ServerConst.getAllTopicList);
        param.put("last_id", lastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    @Override
    public void publishArticle(@NonNull PublishArticleInfo publishInfo, @NonNull HttpBack callBack,
            XActivity activity) {
        // An exception thrown while reading the publish info or building the request is printed
        // and swallowed. If that happens before HttpHelper is reached, this method never calls the
        // callback.
        try {
            ParentingRequestParam param = new ParentingRequestParam(ServerConst.articleAdd);
            String title = publishInfo.getPostTitle();
            String content = publishInfo.getPostText();
            String topic = publishInfo.getTopicIds();
            param.put("post_title", title);
            param.put("post_text", content);
            param.put("topic_ids", topic);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, callBack, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTopicBeforePost(@NonNull HttpBack callBack, XActivity activity) {
        // Uses CommunityRequestParam rather than ParentingRequestParam, with a path written inline
        // instead of taken from ServerConst.
        CommunityRequestParam param = new CommunityRequestParam("/topic/beforePost");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }
}
