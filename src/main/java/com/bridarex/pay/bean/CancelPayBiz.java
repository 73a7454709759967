/*
 * Request object for the cancel-pay API. build stores the bill number and returns the same
 * instance; billNo stays an empty string until build runs.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CancelPayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.cancelPay";
    public String VERSION = "v1";
    public String billNo = "";

    public CancelPayBiz build(String bill) {
        billNo = bill;
        return this;
    }
}
