package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 微信支付下单
 */
public class WxPayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.wechatPay";
    public String VERSION = "v1";

    public String bizOrderIdsStr;

    /**
     * The order ids are stored as bizOrderIdsStr; returns this for chaining.
     */
    public WxPayBiz build(String ids) {
        this.bizOrderIdsStr = ids;
        return this;
    }
}
