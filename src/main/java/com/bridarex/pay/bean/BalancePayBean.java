/*
 * Balance payment response; data is another BalancePayBean, so tradeNo sits on the nested instance
 * returned by getData, which stays null until set.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 余额支付的应答。
 */
public class BalancePayBean extends BaseOutDo {
    private BalancePayBean data;
    private String tradeNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public BalancePayBean getData() {
        return data;
    }

    public void setData(BalancePayBean data) {
        this.data = data;
    }
}
