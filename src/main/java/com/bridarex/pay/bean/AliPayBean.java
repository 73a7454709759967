/*
 * Alipay order response; data has this class's own type, so paySign and tradeNo arrive on the
 * nested instance that getData returns.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支付宝支付下单的应答：paySign 交给支付宝 SDK，tradeNo 为交易号。
 */
public class AliPayBean extends BaseOutDo {
    private AliPayBean data;
    private String paySign;
    private String tradeNo;

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Narrows BaseOutDo's getData to this type so no cast is needed; null until set.
     */
    @Override
    public AliPayBean getData() {
        return data;
    }

    public void setData(AliPayBean data) {
        this.data = data;
    }
}
