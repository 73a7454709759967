/*
 * Holds only the Alipay pay page URL, null until setPayUrl runs.
 */
package com.bridarex.pay;

/**
 * 学费账单支付宝支付：payUrl 为支付页地址。
 */
public class AliPayBean {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
