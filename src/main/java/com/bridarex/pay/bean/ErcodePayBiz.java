package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the qrcodePay API. build stores its argument as the order id string and
 * returns the same instance for chaining.
 */
public class ErcodePayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.qrcodePay";
    public String VERSION = "v3.0";
    public String bizOrderIdsStr;

    public ErcodePayBiz build(String times) {
        bizOrderIdsStr = times;
        return this;
    }
}
