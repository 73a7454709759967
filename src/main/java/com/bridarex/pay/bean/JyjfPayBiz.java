package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the aliK12Pay API. build stores the order id string and returns this instance
 * for chaining.
 */
public class JyjfPayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.aliK12Pay";
    public String VERSION = "v1";
    public String bizOrderIdsStr;

    public JyjfPayBiz build(String ids) {
        this.bizOrderIdsStr = ids;
        return this;
    }
}
