/*
 * Sends post and user-profile requests for the parenting module. Each method builds a
 * ParentingRequestParam for a fixed path, adds its keys and passes it, with the callback and
 * activity, to a new HttpHelper. The methods keep no state and return nothing, so results come
 * back only through the HttpBack.
 */
package com.quatevex.subscription.http;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ParentingNetWork implements ParentingProtocolContract.IParentingNetWork {
    @Override
    public void deleteArticleInfo(String objId, HttpBack httpBack, XActivity mActivity) {
        ParentingRequestParam param = new ParentingRequestParam("/post/delete");
        param.put("post_id",objId);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void pushExcellentArticleInfo(String objId, HttpBack httpBack, XActivity mActivity) {
        ParentingRequestParam param = new ParentingRequestParam("/post/setWeight");
        param.put("post_id",objId);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void getUserProfile(String userId, HttpBack httpBack, XActivity mActivity) {
        ParentingRequestParam param = new ParentingRequestParam("/user/profile");
        param.put("uid",userId);
        new HttpHelper().request(param,httpBack,mActivity);
    }

    @Override
    public void getUserDynamicOrArticle(String userId, String apiCall, String lastId, HttpBack httpBack, XActivity mActivity) {
        // apiCall is not looked at on the client side. It goes out unchanged as api_call, together
        // with uid and the last_id cursor.
        ParentingRequestParam param = new ParentingRequestParam("/user/getDynamic");
        param.put("uid",userId);
        param.put("api_call",apiCall);
        param.put("last_id",lastId);
        new HttpHelper().request(param,httpBack,mActivity);
    }
}
