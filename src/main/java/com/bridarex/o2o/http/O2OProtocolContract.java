/*
 * Declares the network operations that O2ONetWorkImpl implements: one fetches data for an order
 * number, the other fetches the city list, and both report through a listener.
 */
package com.bridarex.o2o.http;

import com.quatevex.common.request.AbstractHttpTaskListener;

public class O2OProtocolContract {

    public interface IO2ONetWork {
        /**
         * 订单详情
         */
        void getGoodInfo(String orderNo, AbstractHttpTaskListener requestTask);

        /**
         * 获取城市信息
         */
        void getCityInfo(AbstractHttpTaskListener listener);
    }
}
