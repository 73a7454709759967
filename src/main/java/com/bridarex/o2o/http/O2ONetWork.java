package com.bridarex.o2o.http;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * Each call builds a new request and a new HttpHelper, so nothing is shared between calls; results
 * come back only through the given HttpBack.
 */
public class O2ONetWork implements O2OProtocolContract.IO2ONetWork {

    @Override
    public void getGoodInfo(String orderId, HttpBack callBack, XActivity activity) {
        O2ORequestParam requestParams = new O2ORequestParam(ServerConst.getGoodInfo);
        // The order id is sent under the key "order_no".
        requestParams.put("order_no",orderId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParams, callBack,activity);
    }

    @Override
    public void getCityInfo(HttpBack callBack, XActivity activity) {
        O2ORequestParam requestParams = new O2ORequestParam(ServerConst.getCityInfo);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParams, callBack,activity);
    }
}
