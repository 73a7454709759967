/*
 * Builds request parameters for two endpoints and sends each through
 * HttpManager.requestOnUiThread, which delivers the response to the caller's listener: the pay
 * page with source "parent", and the invite-family data.
 */
package com.bridarex.video.webpay;

import com.bridarex.http.XMNewRequestParam;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class PayPageApi {

    public static void requestPayPage(AbstractHttpTaskListener listener) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/MoneyServer/pay/getpage", 12101, "");
        requestParam.put("source", "parent");
        HttpManager.requestOnUiThread(requestParam, listener);
    }
    public static void requestInviteFamily(String babyId,AbstractHttpTaskListener listener){
        XMNewRequestParam requestParam = new XMNewRequestParam("/invite/parent", 1352, "");
        // The babyId argument is sent under the "type" key, and PaySuccessActivity passes an empty
        // string.
        requestParam.put("type", babyId);
        HttpManager.requestOnUiThread(requestParam,listener);
    }
}
