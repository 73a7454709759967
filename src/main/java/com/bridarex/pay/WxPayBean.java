/*
 * Holds the six WeChat app pay parameters for a tuition bill as plain Strings with setters. Unlike
 * com.bridarex.pay.bean.WxPayBean it is not an mtop response, so it has no nested data, package
 * value or trade number.
 */
package com.bridarex.pay;

/**
 * 学费账单微信 App 支付的参数。
 */
public class WxPayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * The timestamp is a String, so no number conversion happens here.
     */
    private String timestamp;
    /**
     * Stored as given; nothing here computes or checks the sign.
     */
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
