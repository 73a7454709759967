/*
 * Request object for the Alipay app-pay call, implementing IMTOPDataObject: API_NAME and VERSION
 * name the remote method, while the private fields hold the order details and are reached only
 * through plain getters and setters that store and return values unchanged.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付宝Sdk 支付
 */
public class ProtocolAliAppPay implements IMTOPDataObject {

    /**
     * Public instance fields rather than static constants, so each request object holds its own
     * copy and changing it affects only that object.
     */
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.aliAppPay";
    public String VERSION = "v1";


    private String tradeNo;
    private String bizCode;
    private String categoryName;
    private String productName;
    /**
     * Primitive long, so an amount never set reads as 0, not null; the WeChat request uses a boxed
     * Long instead.
     */
    private long amount;
    private String payUserId;
    private String partnerId;
    private String receiveAppId;
    private String features;
    private String orderNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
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

    public long getAmount() {
        return amount;
    }

    /**
     * Stores the value as given with no range check, so zero or negative amounts pass through
     * unchanged.
     */
    public void setAmount(long amount) {
        this.amount = amount;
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

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
