/*
 * Builds requests for the video, camera, parent-invite and coupon endpoints and sends them to the
 * caller's handler or listener. Each method makes a fresh request object from a path and a numeric
 * code, adds any parameters and sends it. Results arrive only through the callback the caller
 * passes in.
 */
package com.bridarex.video;

import com.calvorix.http.HttpHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class VideoApi {

    /**
     * Goes through HttpManager with a task listener, while the other calls use
     * HttpHelper.requestNetWithTaskHandler.
     */
    public void fetchVideo(AbstractHttpTaskListener listener) {
        XMRequestParam mRequestParam = new XMRequestParam("/video", 10626);
        HttpManager.request(mRequestParam, listener);
    }


    public void inviteParent(String type, HttpTaskHandler httpTaskHandler) {
        // Unlike XMRequestParam, this request type carries a version string as well; type is
        // passed through unchanged.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/invite/parent", 1352, "v2.0");
        xmRequestParam.put("type", type);
        new HttpHelper().requestNetWithTaskHandler(xmRequestParam, httpTaskHandler);
    }

    public void fetchCameras(HttpTaskHandler httpTaskHandler) {
        // A new HttpHelper is made for every call rather than kept as a field.
        XMRequestParam xmRequestParam = new XMRequestParam("/camera", 10620);
        new HttpHelper().requestNetWithTaskHandler(xmRequestParam, httpTaskHandler);
    }

    public void fetchVideoSettings(HttpTaskHandler httpTaskHandler) {
        XMRequestParam xmRequestParam = new XMRequestParam("/video", 10622);
        new HttpHelper().requestNetWithTaskHandler(xmRequestParam, httpTaskHandler);
    }

    public void fetchCoupons(String parentId, String studentId, HttpTaskHandler httpTaskHandler) {
        // fetchCoupons and fetchCouponUsage call the same path with the same two parameters and
        // differ only in the numeric code.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/SalesPromotionServer/coupon", 12625, "v1.0");
        xmRequestParam.put("parentid", parentId);
        xmRequestParam.put("studentid", studentId);
        new HttpHelper().requestNetWithTaskHandler(xmRequestParam, httpTaskHandler);
    }

    public void fetchCouponUsage(String parentId, String studentId, HttpTaskHandler httpTaskHandler) {
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/SalesPromotionServer/coupon", 12626, "v1.0");
        xmRequestParam.put("parentid", parentId);
        xmRequestParam.put("studentid", studentId);
        new HttpHelper().requestNetWithTaskHandler(xmRequestParam, httpTaskHandler);
    }

    public void fetchVideoConfig(HttpTaskHandler httpTaskHandler) {
        // Same path as fetchVideo and fetchVideoSettings; only the numeric code tells the three
        // requests apart.
        XMRequestParam xmRequestParam = new XMRequestParam("/video", 10628);
        new HttpHelper().requestNetWithTaskHandler(xmRequestParam, httpTaskHandler);
    }
}
