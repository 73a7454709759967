package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the isEnoughPay API. build copies its single argument into bizOrderIdsStr and
 * returns this instance; the field defaults to an empty string.
 */
public class EnoughPayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.isEnoughPay";
    public String VERSION = "v1";
    public String bizOrderIdsStr = "";

    public EnoughPayBiz build(String pwd) {
        bizOrderIdsStr = pwd;
        return this;
    }


}
