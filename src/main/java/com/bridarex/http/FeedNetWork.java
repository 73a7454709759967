/*
 * Sends feed and user requests with a RequestParam built from a path alone, with no numeric code,
 * and passes each to a new HttpHelper with the callback and activity. The three feed-listing
 * methods also attach the stored webview_ua and location_city values from Remember, which default
 * to empty strings when nothing is stored. The user methods send only their own arguments. The
 * class implements no interface and keeps no state.
 */
package com.bridarex.http;

import com.quatevex.subscription.http.RequestParam;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.Remember;

public class FeedNetWork {

    public void getFeedNews(@NonNull String uid,@NonNull String feedLatestId, @NonNull HttpBack callBack, XActivity activity) {
        RequestParam httpParam=new RequestParam("/feeds/new");
        httpParam.put("uid", uid);
        // The id is sent as latest_id here, while getFeedNext sends the same kind of argument as
        // last_id.
        httpParam.put("latest_id", feedLatestId);
        // Both values are read from Remember on every call, so anything saved there shows up in
        // the next request.
        httpParam.put("ua", Remember.getString("webview_ua",""));
        httpParam.put("city_name", Remember.getString("location_city",""));
        new HttpHelper().request(httpParam, callBack, activity);
    }

    public void getFindDatas(@NonNull String uid,@NonNull String feedLatestId, @NonNull HttpBack callBack, XActivity activity) {
        RequestParam httpParam=new RequestParam("/feeds/find");
        httpParam.put("uid", uid);
        httpParam.put("latest_id", feedLatestId);
        httpParam.put("ua", Remember.getString("webview_ua",""));
        httpParam.put("city_name", Remember.getString("location_city",""));
        new HttpHelper().request(httpParam, callBack, activity);
    }

    public void getFeedNext(@NonNull String uid,@NonNull String feedLatestId, @NonNull HttpBack callBack, XActivity activity) {
        // Same as getFeedNews except for the /feeds/next path and the last_id key.
        RequestParam httpParam=new RequestParam("/feeds/next");
        httpParam.put("uid",uid);
        httpParam.put("last_id",feedLatestId);
        httpParam.put("ua", Remember.getString("webview_ua",""));
        httpParam.put("city_name", Remember.getString("location_city",""));
        new HttpHelper().request(httpParam, callBack, activity);
    }

    public void getUserFeed(String uid, String lastId, HttpBack httpBack, XActivity mActivity) {
        RequestParam httpParam=new RequestParam("/feeds/userFeed");
        httpParam.put("uid",uid);
        httpParam.put("last_id",lastId);
        new HttpHelper().request(httpParam, httpBack, mActivity);
    }

    public void getUserReplyFeed(String uid, String page, HttpBack httpBack, XActivity mActivity) {
        RequestParam httpParam=new RequestParam("/user/replyList");
        httpParam.put("uid",uid);
        // page is passed as a string without parsing.
        httpParam.put("page",page);
        new HttpHelper().request(httpParam, httpBack, mActivity);
    }

    public void noScanThisPerson(String uid,HttpBack httpBack, XActivity mActivity) {
        RequestParam httpParam=new RequestParam("/user/mute");
        // The uid argument is sent under mute_uid, and unlike the other user calls no uid field is
        // added.
        httpParam.put("mute_uid",uid);
        new HttpHelper().request(httpParam, httpBack, mActivity);
    }

    public void disinterest(String id, String type,HttpBack httpBack, XActivity mActivity) {
        RequestParam httpParam=new RequestParam("/user/disinterest");
        // id and type go out under obj_id and obj_type.
        httpParam.put("obj_id",id);
        httpParam.put("obj_type",type);
        new HttpHelper().request(httpParam, httpBack, mActivity);
    }
}
