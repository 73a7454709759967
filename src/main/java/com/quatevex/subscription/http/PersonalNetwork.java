/*
 * Issues community-side requests for personal pages, fan and follow lists, follow changes,
 * settings and favourites. Each method wraps a path in a CommunityRequestParam, adds its keys and
 * hands it, with the callback and activity, to a new HttpHelper. No state is shared between calls.
 * Follow and unfollow send the same follow_uid key and differ only in their path.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class PersonalNetwork implements SzyProtocolContract.IPersonalNetwork {
    @Override
    public void getPersonalIndex(@NonNull String childId, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/myself");
        param.put("child_id", childId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getUserIndex(String uid, HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/profile");
        param.put("uid", uid);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getUserFansList(String uid, int mFansPage, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/fansList");
        param.put("uid", uid);
        // The int page is turned into its decimal text before it is put; for example, 2 becomes
        // "2".
        param.put("page", "" + mFansPage);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void getUserFollowList(String uid, int mFollowPage, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/followList");
        param.put("uid", uid);
        param.put("page", "" + mFollowPage);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void followUser(String uid, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/follow");
        param.put("follow_uid", uid);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void unFollowUser(String uid, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/unFollow");
        param.put("follow_uid", uid);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void userSetting(String settings, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam param = new CommunityRequestParam("/user/setting");
        // All settings travel as one string under settings, so the caller has to encode them into
        // that string first.
        param.put("settings", settings);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void getMineFavouritesList(String extData, HttpBack httpBack, XActivity mActivity) {
        // Unlike the other methods, which use literal paths, this path comes from the ServerAdr
        // constant. extData goes out unchanged as the last_id cursor.
        CommunityRequestParam param = new CommunityRequestParam(ServerAdr.getMineFavouritesList);
        param.put("last_id",extData);
        new HttpHelper().request(param, httpBack, mActivity);
    }
}
