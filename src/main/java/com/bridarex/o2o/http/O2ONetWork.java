package com.bridarex.o2o.http;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * Each call builds a new request and a new HttpHelper, so nothing is shared between calls; results
 * come back only through the given HttpBack. This is the HttpBack form that O2OPresenter calls;
 * O2OProtocolContract.IO2ONetWork's listener form is O2ONetWorkImpl.
 */
public class O2ONetWork {

    public void getGoodInfo(String orderId, HttpBack callBack, XActivity activity) {
        O2ORequestParam requestParams = new O2ORequestParam(ServerConst.getGoodInfo);
        // The order id is sent under the key "order_no".
        requestParams.put("order_no",orderId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParams, callBack,activity);
    }

    public void getCityInfo(HttpBack callBack, XActivity activity) {
        O2ORequestParam requestParams = new O2ORequestParam(ServerConst.getCityInfo);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParams, callBack,activity);
    }
}
