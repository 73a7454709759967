/*
 * Serializable set of payment request values: amount, check amount, order number, receiving app
 * id, payer id, server and delay times, signature, category, business code, partner id, product
 * name and features. Every value is a string that is stored and returned unchanged, with no
 * parsing, formatting or cross-checking between fields. It declares no serialVersionUID, so the
 * Java runtime computes one from the class shape, and any change to its members can make earlier
 * serialized copies unreadable.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

/**
 *<p>
 *   支付所需要的参数
 *</p>
 */
public class PayBeanProtocol implements Serializable{

    /**
     * Amount as text; its unit and format are not fixed here, so callers must agree on them.
     */
    private String amount; //金额
    private String features;
    private String orderNo;
    private String checkAmount;
    private String receiveAppId;
    private String payUserId;
    /**
     * Both times are plain strings with no unit or parsing here.
     */
    private String serverTime;
    private String delayTime;
    /**
     * Stored as given; this class neither computes nor verifies it, and setting other fields never
     * updates it.
     */
    private String sign;
    private String categoryName;
    private String bizCode;
    private String partnerId;
    private String productName;

    public String getCheckAmount() {
        return checkAmount;
    }

    public void setCheckAmount(String mCheckAmount) {
        this.checkAmount = mCheckAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getReceiveAppId() {
        return receiveAppId;
    }

    public void setReceiveAppId(String receiveAppId) {
        this.receiveAppId = receiveAppId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }
}
