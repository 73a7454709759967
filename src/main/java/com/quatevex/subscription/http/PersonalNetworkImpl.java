/*
 * Sends each community user request as a CommunityRequestParam built from a server path plus form
 * fields. Every method hands that parameter and the caller's callback to
 * HttpManager.requestOnUiThread, so results arrive only through the callback. Lists page in two
 * ways. The fans and follow lists take a page number. The favourites list takes the last id
 * already shown.
 */
package com.quatevex.subscription.http;

import com.calvorix.base.XActivity;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;

/**
 * The community user requests of the RequestCallback kind (PersonalIML), with the paths and fields
 * of PersonalNetwork. Follow and unfollow send the other user under follow_uid; only the path
 * differs.
 */
public class PersonalNetworkImpl implements SzyProtocolContract.IPersonalNetwork {

    @Override
    public void followUser(XActivity activity, String targetUid, RequestCallback callback) {
        // The target goes under follow_uid; unFollowUser sends the same field to a different path.
        CommunityRequestParam param = new CommunityRequestParam("/user/follow");
        param.put("follow_uid", targetUid);
        // Nothing is returned; success or failure reaches the caller only through the callback.
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void unFollowUser(XActivity activity, String targetUid, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/unFollow");
        param.put("follow_uid", targetUid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getPersonalIndex(String childId, RequestCallback callback) {
        // The signed-in user's own index page is asked for per child, not per uid.
        CommunityRequestParam param = new CommunityRequestParam("/user/myself");
        param.put("child_id", childId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserIndex(String uid, RequestCallback callback) {
        // Unlike getPersonalIndex, this asks for another user's profile by uid.
        CommunityRequestParam param = new CommunityRequestParam("/user/profile");
        param.put("uid", uid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserFansList(String uid, int page, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/fansList");
        param.put("uid", uid);
        // The page number is sent as a decimal string; page 2 becomes "2".
        param.put("page", "" + page);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserFollowList(String uid, int page, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/followList");
        param.put("uid", uid);
        // Paged exactly like the fans list, by page number.
        param.put("page", "" + page);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void userSetting(String settings, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/user/setting");
        // The settings value goes to the server as one string, unchanged.
        param.put("settings", settings);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getMineFavouritesList(String lastId, RequestCallback callback) {
        // The path comes from ServerAdr instead of a literal. Paging uses last_id, the id of the
        // last item already loaded, not a page number.
        CommunityRequestParam param = new CommunityRequestParam(ServerAdr.getMineFavouritesList);
        param.put("last_id", lastId);
        HttpManager.requestOnUiThread(param, callback);
    }
}
