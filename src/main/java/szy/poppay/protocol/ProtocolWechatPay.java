/*
 * Request object for the WeChat unified-order call, implementing IMTOPDataObject: API_NAME and
 * VERSION name the remote method, and the private fields carry the order details through plain
 * getters and setters that store and return values unchanged.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 微信 统一下单
 */
public class ProtocolWechatPay implements IMTOPDataObject {


    /**
     * Instance fields, not static constants, so each request object carries its own modifiable
     * name and version.
     */
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.wechatPay";
    public String VERSION = "v1";


    private String tradeNo;
    private String bizCode;
    private String categoryName;
    private String productName;
    /**
     * Boxed Long, so an amount never set is null; unboxing that null into a long throws
     * NullPointerException.
     */
    private Long amount;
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

    public Long getAmount() {
        return amount;
    }

    /**
     * Accepts null as well as any number and stores it without checks; the Alipay request's setter
     * takes a primitive long instead.
     */
    public void setAmount(Long amount) {
        this.amount = amount;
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
