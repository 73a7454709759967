/*
 * Implements the common-model contract: reporting content, fetching and checking start-up ads,
 * reporting ad impressions, and checking the user against the blacklist. Each method builds a
 * CommunityRequestParam for its path, adds its fields with put, and sends it through a new
 * HttpHelper with the caller's HttpBack and activity. getStartAds reads its device details when it
 * is called, not when the object is built.
 */
package com.bridarex.http;

import android.os.Build;
import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Phone;
import com.calvorix.util.Remember;

/**
 * 通用model
 */
public class CommonModelNetwork implements SzyProtocolContract.ICommonModelNetwork {

    @Override
    public void addReport(@NonNull String objId, @NonNull String objType, @NonNull int reportType, String reportReason, @NonNull HttpBack callBack, XActivity activity) {
        CommunityRequestParam param = new CommunityRequestParam("/report");
        param.put("obj_id", objId);
        param.put("obj_type", objType);
        // reportType is put as an int, while the other report fields are strings.
        param.put("report_type", reportType);
        param.put("report_reason", reportReason);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }

    @Override
    public void getStartAds(String androidId, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam;
        requestParam = new CommunityRequestParam("/ads/start");
        requestParam.put("density", LocalDisplay.SCREEN_DENSITY);
        requestParam.put("mac", Phone.getMac());
        requestParam.put("imei", Phone.deviceId());
        requestParam.put("vendor", Build.MANUFACTURER);
        // The Android id comes from the caller rather than being read here.
        requestParam.put("adid", androidId);
        // The user agent is the one stored under "webview_ua", or an empty string if none has been
        // saved.
        requestParam.put("ua", Remember.getString("webview_ua", ""));
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    @Override
    public void startCheckAds(String adId, String adPlatform, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam;
        requestParam = new CommunityRequestParam("/ads/startCheck");
        requestParam.put("ad_id", adId);
        requestParam.put("ad_platform", adPlatform);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    @Override
    public void postImgFinish(String imprUrl, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam;
        // The impression URL itself is the target, set up exactly as in AdNetWork.postImgFinish.
        requestParam = new CommunityRequestParam(imprUrl, true);
        requestParam.setMethod(0);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    @Override
    public void checkUserAuthor(HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam;
        // No fields are added here; the request is just the /BlackList/exist path.
        requestParam = new CommunityRequestParam("/BlackList/exist");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }
}
