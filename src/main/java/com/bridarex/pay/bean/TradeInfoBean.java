/*
 * Trade detail response; the nested TradeInfoBean from getData holds amount, outTradeNo and
 * payTime, all as Strings.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 交易详情：金额、交易号、支付时间。
 */
public class TradeInfoBean extends BaseOutDo {
    private TradeInfoBean data;
    /**
     * Amount and payTime are text, so this class does no number or date parsing.
     */
    private String amount;
    private String outTradeNo;
    private String payTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Typed as TradeInfoBean so callers need no cast; null until setData runs.
     */
    @Override
    public TradeInfoBean getData() {
        return data;
    }

    public void setData(TradeInfoBean data) {
        this.data = data;
    }
}
