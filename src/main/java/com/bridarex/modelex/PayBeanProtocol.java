/*
 * Flat, string-only payment parameter set: amounts, signature, product description, business code,
 * payer, partner and receiving app ids, order number, features, server time and delay time. It
 * mirrors ShoppingPayInfo's field names but keeps features as a String instead of a JSON object
 * and adds checkAmount. delayTime has no default here, so it is null rather than "0" when unset.
 * No serialVersionUID is declared, so Java computes one from the class shape and any field change
 * alters it.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class PayBeanProtocol implements Serializable {
    /**
     * Separate from amount; nothing here compares the two or ensures they match.
     */
    private String checkAmount;
    private String amount;
    /**
     * Stored exactly as given; this class neither computes nor verifies it.
     */
    private String sign;
    private String categoryName;
    private String productName;
    private String bizCode;
    private String payUserId;
    private String partnerId;
    private String receiveAppId;
    private String orderNo;
    /**
     * Plain string, so any structured content must be serialized by the caller before setting it.
     */
    private String features;
    private String serverTime;
    private String delayTime;

    public String getCheckAmount() {
        return checkAmount;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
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
