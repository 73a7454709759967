/*
 * Response with the tuition bill's pay and return page URLs; data has this class's own type, so
 * both URLs are read from the nested instance getData returns.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 学费账单页（缴费 / 退费）地址。
 */
public class BillUrlBean extends BaseOutDo {
    private BillUrlBean data;
    private String payUrl;
    private String returnUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
    public BillUrlBean getData() {
        return data;
    }

    public void setData(BillUrlBean data) {
        this.data = data;
    }
}
