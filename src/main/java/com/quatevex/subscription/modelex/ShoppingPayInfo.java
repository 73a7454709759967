/*
 * Serializable bundle of the order fields needed to start a payment: order number, amount, product
 * and category names, partner and user ids, receiving app id, signature, server and delay times,
 * and a JSON features object. QaOrderPayInfo.getPayInfo fills every field here except
 * orderShowAmount, and the class has no logic beyond getters and setters.
 */
package com.quatevex.subscription.modelex;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class ShoppingPayInfo implements Serializable {
    /**
     * Fixed so that instances serialized by one build can be read by another as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 3712420381913207947L;
    private String serverTime;
    /**
     * Defaults to "0" like the matching field in QaOrderPayInfo; getPayInfo overwrites it with
     * that object's value, which may be null after a Parcel round trip.
     */
    private String delayTime = "0";
    private String amount;
    private String orderNo;
    private String bizCode;
    private String categoryName;
    private String productName;
    private String payUserId;
    private String partnerId;
    private String receiveAppId;
    private String sign;
    private JsonObject features;
    private String orderShowAmount;//后台订单金额，可能有折扣

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String mDelayTime) {
        delayTime = mDelayTime;
    }

    public String getOrderShowAmount() {
        return orderShowAmount;
    }

    public void setOrderShowAmount(String orderShowAmount) {
        this.orderShowAmount = orderShowAmount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String mServerTime) {
        serverTime = mServerTime;
    }

    public JsonObject getFeatures() {
        return features;
    }

    /**
     * Stores the given object itself, so an instance from getPayInfo shares its features with the
     * source QaOrderPayInfo.
     */
    public void setFeatures(JsonObject mFeatures) {
        features = mFeatures;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
