package com.bridarex.o2o.http;

/**
 * Server API paths
 */

public class ServerConst {

    /**
     * 获取商品和支付
     */
    public static final String getGoodInfo = "/api/order/payWay";

    /**
     * 获取城市学部
     */
    public static final String getCityInfo = "/api/position/citykindlist";
}
