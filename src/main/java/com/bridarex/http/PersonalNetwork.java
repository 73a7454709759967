/*
 * Sends the user profile and follow requests. Each method builds a CommunityRequestParam, adds its
 * values, and hands it with the HttpBack and XActivity to a new HttpHelper. Every method here uses
 * CommunityRequestParam rather than RequestParam, and no state is kept between calls.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class PersonalNetwork {

    public void getPersonalIndex(@NonNull String childId, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/myself");
        requestParam.put("child_id", childId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getUserIndex(String uid, HttpBack callBack, XActivity activity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/profile");
        requestParam.put("uid", uid);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * The int page becomes a string by concatenation; for example, mFansPage 3 sends page="3".
     * getUserFollowList does the same.
     */
    public void getUserFansList(String uid, int mFansPage, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/fansList");
        requestParam.put("uid", uid);
        requestParam.put("page", mFansPage + "");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    public void getUserFollowList(String uid, int mFollowPage, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/followList");
        requestParam.put("uid", uid);
        requestParam.put("page", mFollowPage + "");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    /**
     * followUser and unFollowUser send the target under "follow_uid", not "uid" as the profile and
     * list calls do.
     */
    public void followUser(String uid, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/follow");
        requestParam.put("follow_uid", uid);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    public void unFollowUser(String uid, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/unFollow");
        requestParam.put("follow_uid", uid);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    /**
     * extData is forwarded unchanged as "settings", and this method neither builds nor checks its
     * format.
     */
    public void userSetting(String extData, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam = new CommunityRequestParam("/user/setting");
        requestParam.put("settings", extData);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    public void getMineFavouritesList(String extData, HttpBack httpBack, XActivity mActivity) {
        // The path comes from the ServerAdr constant instead of a string literal, and extData
        // serves as the "last_id" cursor.
        CommunityRequestParam requestParam = new CommunityRequestParam(ServerAdr.getMineFavouritesList);
        requestParam.put("last_id", extData);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }
}
