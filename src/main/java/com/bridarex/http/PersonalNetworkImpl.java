/*
 * Builds one community request per user action and hands it, with the caller's callback, to
 * HttpManager.requestOnUiThread. Each method names a path, puts its fields and returns at once, so
 * the answer arrives only on the callback. No state is kept between calls, so the methods may run
 * in any order or be repeated, and every call makes a fresh CommunityRequestParam.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;

/**
 * The community user requests for callers that take the answer on a RequestCallback (personal
 * PersonalIML); the same paths and fields as PersonalNetwork sends for HttpBack.
 */
public class PersonalNetworkImpl implements SzyProtocolContract.IPersonalNetwork {

    @Override
    public void getPersonalIndex(@NonNull String childId, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/myself");
        param.put("child_id", childId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserIndex(String uid, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/profile");
        param.put("uid", uid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserFansList(String uid, int page, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/fansList");
        param.put("uid", uid);
        // The page number is turned into decimal text before it is put, so page 2 is sent as "2".
        // The post requests pass page_size as an int instead.
        param.put("page", page + "");
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserFollowList(String uid, int page, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/followList");
        param.put("uid", uid);
        param.put("page", page + "");
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void followUser(String uid, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/follow");
        // The uid goes under follow_uid, not uid as in the profile and list requests, and
        // unFollowUser uses the same key.
        param.put("follow_uid", uid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void unFollowUser(String uid, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/unFollow");
        param.put("follow_uid", uid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void userSetting(String extData, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/setting");
        // extData is sent whole as the settings value; any format it has is set by the caller, not
        // here.
        param.put("settings", extData);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getMineFavouritesList(String extData, RequestCallback callback) {
        // Unlike the other methods, this path comes from the subscription package's ServerAdr
        // constant rather than a literal, and the extData argument is sent as last_id.
        CommunityRequestParam param = new CommunityRequestParam(com.quatevex.subscription.http.ServerAdr.getMineFavouritesList);
        param.put("last_id", extData);
        HttpManager.requestOnUiThread(param, callback);
    }
}
