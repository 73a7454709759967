/*
 * Response of the WeChat app pay call, which PayDispatcher.payByWechat hands to WechatPayInfo. Its
 * flat fields hold the parts of a WeChat pay request. getData returns a nested instance of this
 * same type, so the fields may be filled at the top level or inside data.
 */
package szy.poppay.model;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 微信 App 支付的应答：组成 PayReq 的各项。服务端的 "package" 是 Java 关键字，存在 spackage 中。
 */
public class WeChatModel extends BaseOutDo {

    /**
     * Same type as the outer object, so a reader has to check both levels for the request fields.
     */
    private WeChatModel data;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Held as a String, so no numeric conversion is done on it.
     */
    private String timestamp;
    /**
     * alternateNames lets fastjson fill this field from a JSON key "package" as well as from
     * "spackage", because "package" cannot be a Java field name.
     */
    @JSONField(alternateNames = {"package"})
    private String spackage;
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

    public String getSpackage() {
        return spackage;
    }

    public void setSpackage(String spackage) {
        this.spackage = spackage;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    @Override
    public WeChatModel getData() {
        return data;
    }

    public void setData(WeChatModel data) {
        this.data = data;
    }
}
