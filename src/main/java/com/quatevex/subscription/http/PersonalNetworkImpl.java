package com.quatevex.subscription.http;

import com.calvorix.base.XActivity;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;

/**
 * The community user requests of the RequestCallback kind (PersonalIML). Both send the other user
 * under follow_uid, as PersonalNetwork does; only the path differs.
 */
public class PersonalNetworkImpl implements SzyProtocolContract.IPersonalNetwork {

    @Override
    public void followUser(XActivity activity, String targetUid, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/follow");
        param.put("follow_uid", targetUid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void unFollowUser(XActivity activity, String targetUid, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/unFollow");
        param.put("follow_uid", targetUid);
        HttpManager.requestOnUiThread(param, callback);
    }
}
