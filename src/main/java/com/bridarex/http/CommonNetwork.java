/*
 * Each method builds a CommunityRequestParam for one path, adds the caller's fields, and passes it
 * with the callback to HttpManager.requestOnUiThread. No state is kept between calls, so the
 * methods can be used in any order.
 */
package com.bridarex.http;

import android.os.Build;
import android.support.annotation.NonNull;

import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.DeviceUtil;

/**
 * The common requests (report, launch ad, ad check, impression, author check) for callers that
 * take the answer on a RequestCallback; the same requests as CommonModelNetwork builds for HttpBack.
 */
public class CommonNetwork implements SzyProtocolContract.ICommonModelNetwork {

    @Override
    public void addReport(@NonNull String objId, @NonNull String objType, int reportType, String reportReason, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/report");
        param.put("obj_id", objId);
        // obj_type is a caller string while report_type is an int. Both ids and the reason are
        // sent as given, with no local check.
        param.put("obj_type", objType);
        param.put("report_type", reportType);
        param.put("report_reason", reportReason);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getStartAds(String androidId, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/ads/start");
        // The device fields are read at call time. The stored webview_ua falls back to an empty
        // string when none was saved.
        param.put("density", LocalDisplay.SCREEN_DENSITY);
        param.put("mac", DeviceUtil.getWifiMacAddress());
        param.put("imei", DeviceUtil.getImei());
        param.put("vendor", Build.MANUFACTURER);
        param.put("adid", androidId);
        param.put("ua", Remember.getString("webview_ua", ""));
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void startCheckAds(String adId, String adPlatform, RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/ads/startCheck");
        // Sends only the ad id and its platform, with none of the device fields getStartAds adds.
        param.put("ad_id", adId);
        param.put("ad_platform", adPlatform);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void postImgFinish(String imprUrl, RequestCallback callback) {
        // The impression url is requested whole, with GET (method 0).
        CommunityRequestParam param = new CommunityRequestParam(imprUrl, true);
        param.setMethod(0);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void checkUserAuthor(RequestCallback callback) {
        // Sends the path alone, with no fields.
        HttpManager.requestOnUiThread(new CommunityRequestParam("/BlackList/exist"), callback);
    }
}
