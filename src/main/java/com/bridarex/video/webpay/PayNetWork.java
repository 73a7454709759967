/*
 * Each method builds an XMNewRequestParam with an endpoint path, a numeric code and a version
 * string, adds one query parameter, and passes it to a new HttpHelper along with the caller's
 * HttpBack, which receives the result.
 */
package com.bridarex.video.webpay;

import com.bridarex.http.XMNewRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class PayNetWork {

    public static void getPayPageWeb(HttpBack cakkBack) {
        XMNewRequestParam param = new XMNewRequestParam("/MoneyServer/pay/getpage",
                12101, "v1");
        param.put("source", "parent");
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.request(param, cakkBack);
    }

    /**
     * 获取家人共享码
     */
    public static void getInviteFamilyShareId(String strType,HttpBack mHttpBack) {
        XMNewRequestParam param = new XMNewRequestParam("/invite/parent",
                1352, "v2.0");
        // strType is forwarded unchanged as the "type" parameter.
        param.put("type", strType);

        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(param, mHttpBack);
    }

}
