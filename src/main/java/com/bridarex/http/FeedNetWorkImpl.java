/*
 * Every method builds a RequestParam for one feed or user path, fills in its fields and passes it
 * with the callback to HttpManager.requestOnUiThread, and nothing is stored between calls. The
 * three feed reads also attach the saved webview_ua and location_city values, each defaulting to
 * an empty string. The user feed, reply list, mute and disinterest requests send only their own
 * ids.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.calvorix.util.Remember;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.subscription.http.RequestParam;

/**
 * The community feed requests for callers that take the answer on a RequestCallback (community
 * FeedIML); the same paths and fields as FeedNetWork sends for HttpBack.
 */
public class FeedNetWorkImpl implements SzyProtocolContract.IFeedNetWork {

    @Override
    public void getFeedNews(@NonNull String uid, @NonNull String feedLatestId, @NonNull RequestCallback callback) {
        RequestParam param = new RequestParam("/feeds/new");
        param.put("uid", uid);
        // getFeedNews and getFindDatas send the cursor as latest_id, while getFeedNext sends the
        // same kind of argument as last_id. The key depends on the method, not on the value.
        param.put("latest_id", feedLatestId);
        param.put("ua", Remember.getString("webview_ua", ""));
        // Read from storage on every call, so a city saved later is picked up by the next request.
        param.put("city_name", Remember.getString("location_city", ""));
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getFindDatas(@NonNull String uid, @NonNull String feedLatestId, @NonNull RequestCallback callback) {
        RequestParam param = new RequestParam("/feeds/find");
        param.put("uid", uid);
        param.put("latest_id", feedLatestId);
        param.put("ua", Remember.getString("webview_ua", ""));
        param.put("city_name", Remember.getString("location_city", ""));
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getFeedNext(@NonNull String uid, @NonNull String feedLatestId, @NonNull RequestCallback callback) {
        RequestParam param = new RequestParam("/feeds/next");
        param.put("uid", uid);
        param.put("last_id", feedLatestId);
        param.put("ua", Remember.getString("webview_ua", ""));
        param.put("city_name", Remember.getString("location_city", ""));
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserFeed(String uid, String lastId, RequestCallback callback) {
        RequestParam param = new RequestParam("/feeds/userFeed");
        param.put("uid", uid);
        param.put("last_id", lastId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getUserReplyFeed(String uid, String page, RequestCallback callback) {
        RequestParam param = new RequestParam("/user/replyList");
        param.put("uid", uid);
        // Paged by page number, unlike the user feed, which pages by last_id.
        param.put("page", page);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void noScanThisPerson(String uid, RequestCallback callback) {
        RequestParam param = new RequestParam("/user/mute");
        // The person to mute is sent under mute_uid; this request carries no uid field.
        param.put("mute_uid", uid);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void disinterest(String id, String type, RequestCallback callback) {
        RequestParam param = new RequestParam("/user/disinterest");
        param.put("obj_id", id);
        param.put("obj_type", type);
        HttpManager.requestOnUiThread(param, callback);
    }
}
