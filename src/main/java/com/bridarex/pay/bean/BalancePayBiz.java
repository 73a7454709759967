/*
 * Request parameters for the balance-pay API call. build stores the order id string and the
 * payment password on this same instance and returns it, so calls can be chained.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BalancePayBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.balancePay";
    public String VERSION = "v1";
    private String payPwd;
    public String bizOrderIdsStr;

    public BalancePayBiz build(String bizOrderIdsStr, String pwd) {
        this.bizOrderIdsStr = bizOrderIdsStr;
        this.payPwd = pwd;
        return this;
    }
}
