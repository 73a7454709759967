/*
 * Payment parameters for a shop order, plus a display amount and a delay time; OrderPayInfo
 * extends it with the list of payment methods. Most fields are strings with no defaults, while
 * features is a fastjson JSONObject so structured extras can be set and read without parsing. Only
 * delayTime starts with a value.
 */
package com.bridarex.modelex;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ShoppingPayInfo implements Serializable {

    /**
     * Fixed id; OrderPayInfo declares its own, and both must stay unchanged for older serialized
     * instances to load.
     */
    private static final long serialVersionUID = 3712420381913207947L;
    private String categoryName;
    private String productName;
    private String amount;
    private String orderNo;
    private String bizCode;
    private String payUserId;
    private String partnerId;
    private String receiveAppId;
    /**
     * Stored as given; this class neither computes nor checks it.
     */
    private String sign;
    /**
     * A JSONObject, unlike the String features in PayBeanProtocol, so moving data between the two
     * needs explicit serializing or parsing. The reference is stored and returned as is, so edits
     * through the getter change this object.
     */
    private JSONObject features;
    private String serverTime;

    /**
     * Separate from amount; nothing here derives one from the other, so both must be set.
     */
    private String orderShowAmount;
    /**
     * Starts as "0" rather than null, so a caller that never sets it still reads a parseable
     * value; setDelayTime(null) removes that default.
     */
    private String delayTime = "0";       //商城支付延迟时间

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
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

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public JSONObject getFeatures() {
        return features;
    }

    public void setFeatures(JSONObject features) {
        this.features = features;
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
