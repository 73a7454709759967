package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付宝支付下单
 */
public class AliPayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.aliPay";
    public String VERSION = "v1";

    public String bizOrderIdsStr;

    /**
     * The order ids are stored as bizOrderIdsStr; returns this for chaining.
     */
    public AliPayBiz build(String ids) {
        this.bizOrderIdsStr = ids;
        return this;
    }
}
