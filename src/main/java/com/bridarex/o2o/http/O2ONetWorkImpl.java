/*
 * Builds the requests for the order pay-way and open-city endpoints and passes each to
 * HttpManager.requestOnUiThread along with the caller's listener, which receives the outcome.
 */
package com.bridarex.o2o.http;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class O2ONetWorkImpl implements O2OProtocolContract.IO2ONetWork {

    /**
     * 获取商品信息
     */
    @Override
    public void getGoodInfo(String orderNo, AbstractHttpTaskListener requestTask) {
        // The order number is sent as the order_no parameter.
        O2ORequestParam requestParam = new O2ORequestParam("/api/order/payWay");
        requestParam.put("order_no", orderNo);
        HttpManager.requestOnUiThread(requestParam, requestTask);
    }

    @Override
    public void getCityInfo(AbstractHttpTaskListener listener) {
        O2ORequestParam requestParam = new O2ORequestParam("/api/position/citykindlist");
        HttpManager.requestOnUiThread(requestParam, listener);
    }


}
