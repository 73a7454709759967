package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 京东支付下单
 */
public class JDPayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.jdPay";
    public String VERSION = "v1";

    public String bizOrderIdsStr;

    /**
     * The order ids are stored as bizOrderIdsStr; returns this for chaining.
     */
    public JDPayBiz build(String ids) {
        this.bizOrderIdsStr = ids;
        return this;
    }
}
