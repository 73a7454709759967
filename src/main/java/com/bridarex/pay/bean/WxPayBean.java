/*
 * WeChat pay order response. Its data field is another WxPayBean whose fields hold the pay
 * parameters and trade number, and the package value lands in packageValue through a JSON name
 * mapping. All values are Strings, with no checks or conversions.
 */
package com.bridarex.pay.bean;

import com.alibaba.fastjson.annotation.JSONField;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 微信支付下单的应答：组成 PayReq 的各项与交易号；服务端的 "package" 由 getPackage 读出。
 */
public class WxPayBean extends BaseOutDo {
    private WxPayBean data;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * timestamp is a String, so no number conversion happens in this class.
     */
    private String timestamp;
    private String paySign;
    private String tradeNo;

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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public WxPayBean getData() {
        return data;
    }

    public void setData(WxPayBean data) {
        this.data = data;
    }

    /**
     * package is a Java keyword and cannot name a field, so fastjson maps the JSON key package
     * onto packageValue instead.
     */
    @JSONField(name = "package")
    private String packageValue;

    /**
     * Named getPackage rather than getPackageValue, so the bean property is package too, matching
     * the JSON key.
     */
    public String getPackage() {
        return packageValue;
    }

    public void setPackage(String packageValue) {
        this.packageValue = packageValue;
    }
}
