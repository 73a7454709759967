/*
 * Carries one order's payment parameters between Android components as a Parcelable and turns them
 * into the two request objects used to pay it. getPayInfo copies the shared order fields into a
 * ShoppingPayInfo. getPayBeanInfo builds a PayBeanProtocol whose amount slot holds the bean count,
 * with the money amount moved to a check field. writeToParcel and CREATOR.createFromParcel must
 * handle the same eighteen values in the same order, because a Parcel stores no field names.
 */
package com.quatevex.subscription.modelex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class QaOrderPayInfo implements Parcelable {
    private static final long serialVersionUID = -3661661163518700611L;
    private String serverTime;
    /**
     * Starts as "0", so a directly built instance passes "0" to both converters until setDelayTime
     * is called; an instance rebuilt from a Parcel takes whatever string was written, which may be
     * null.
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
    /**
     * Held as a Gson tree and sent across the Parcel as JSON text; getPayInfo hands the same
     * instance to the ShoppingPayInfo, so later edits show in both objects.
     */
    private JsonObject features;
    private String orderShowAmount;//后台订单金额，可能有折扣
    /**
     * Written with writeSerializable, so the list's elements must be serializable for
     * writeToParcel to succeed.
     */
    private ArrayList<PayWaysBean> payWays;
    /* 全额币数（非抵扣）、用户可用币数（打开支付时的余额）、币足够时的描述、币不足时的描述 */
    private int beansCount;
    private int userUsableBeans;
    private String beansEnoughDesc;
    private String beansInsufficientDec;



    /**
     * Builds a new ShoppingPayInfo from twelve fields; orderShowAmount, payWays and the four bean
     * fields are not copied, so the result's orderShowAmount stays null.
     */
    public ShoppingPayInfo getPayInfo() {
        ShoppingPayInfo mShoppingPayInfo = new ShoppingPayInfo();
        mShoppingPayInfo.setOrderNo(getOrderNo());
        mShoppingPayInfo.setCategoryName(getCategoryName());
        mShoppingPayInfo.setAmount(getAmount());
        mShoppingPayInfo.setProductName(getProductName());
        mShoppingPayInfo.setBizCode(getBizCode());
        mShoppingPayInfo.setPartnerId(getPartnerId());
        mShoppingPayInfo.setPayUserId(getPayUserId());
        mShoppingPayInfo.setReceiveAppId(receiveAppId);
        mShoppingPayInfo.setSign(getSign());
        mShoppingPayInfo.setServerTime(getServerTime());
        mShoppingPayInfo.setDelayTime(delayTime);
        mShoppingPayInfo.setFeatures(features);
        return mShoppingPayInfo;
    }


    /**
     * Fills the same order fields as getPayInfo but returns a PayBeanProtocol; features must be
     * non-null here because its toString is called, while getPayInfo has no such requirement.
     */
    public PayBeanProtocol getPayBeanInfo(){
        PayBeanProtocol mShoppingPayInfo = new PayBeanProtocol();
        mShoppingPayInfo.setOrderNo(getOrderNo());
        mShoppingPayInfo.setCategoryName(getCategoryName());
        // 原金额放入校验字段，amount 传的是币数
        mShoppingPayInfo.setCheckAmount(getAmount());
        // String.valueOf gives the plain decimal form, so for amount "9.90" and beansCount 99 the
        // check field gets "9.90" and amount gets "99"; an unset count sends "0".
        mShoppingPayInfo.setAmount(String.valueOf(getBeansCount()));
        mShoppingPayInfo.setProductName(getProductName());
        mShoppingPayInfo.setBizCode(getBizCode());
        mShoppingPayInfo.setPartnerId(getPartnerId());
        mShoppingPayInfo.setPayUserId(getPayUserId());
        mShoppingPayInfo.setReceiveAppId(receiveAppId);
        mShoppingPayInfo.setSign(getSign());
        mShoppingPayInfo.setServerTime(getServerTime());
        mShoppingPayInfo.setDelayTime(delayTime);
        mShoppingPayInfo.setFeatures(features.toString());
        return mShoppingPayInfo;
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

    public JsonObject getFeatures() {
        return features;
    }

    public void setFeatures(JsonObject features) {
        this.features = features;
    }

    public String getOrderShowAmount() {
        return orderShowAmount;
    }

    public void setOrderShowAmount(String orderShowAmount) {
        this.orderShowAmount = orderShowAmount;
    }

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public void setPayWays(ArrayList<PayWaysBean> payWays) {
        this.payWays = payWays;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format: createFromParcel reads the values back by position, so
     * any field added, removed or reordered here must change there at the same position, or every
     * later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverTime);
        dest.writeString(delayTime);
        dest.writeString(amount);
        dest.writeString(orderNo);
        dest.writeString(bizCode);
        dest.writeString(categoryName);
        dest.writeString(productName);
        dest.writeString(payUserId);
        dest.writeString(partnerId);
        dest.writeString(receiveAppId);
        dest.writeString(sign);
        // A null features object is written as a null string so the reader can restore null
        // instead of parsing.
        String json = features == null ? null : features.toString();
        dest.writeString(json);//JsonObject 以字符串形式写入
        dest.writeString(orderShowAmount);
        dest.writeSerializable(payWays);
        dest.writeInt(beansCount);
        dest.writeInt(userUsableBeans);
        dest.writeString(beansEnoughDesc);
        dest.writeString(beansInsufficientDec);
    }

    public int getBeansCount() {
        return beansCount;
    }

    public void setBeansCount(int beansCount) {
        this.beansCount = beansCount;
    }

    public int getUserUsableBeans() {
        return userUsableBeans;
    }

    public void setUserUsableBeans(int userUsableBeans) {
        this.userUsableBeans = userUsableBeans;
    }

    public String getBeansEnoughDesc() {
        return beansEnoughDesc;
    }

    public void setBeansEnoughDesc(String beansEnoughDesc) {
        this.beansEnoughDesc = beansEnoughDesc;
    }

    public String getBeansInsufficientDec() {
        return beansInsufficientDec;
    }

    public void setBeansInsufficientDec(String beansInsufficientDec) {
        this.beansInsufficientDec = beansInsufficientDec;
    }

    /**
     * Rebuilds an instance through the no-arg constructor and assigns fields directly in
     * writeToParcel's order; the "0" default of delayTime is overwritten by the value read.
     */
    public static final Creator<QaOrderPayInfo> CREATOR = new Creator<QaOrderPayInfo>() {
        @Override
        public QaOrderPayInfo createFromParcel(Parcel source) {
            QaOrderPayInfo orderPayInfo = new QaOrderPayInfo();
            orderPayInfo.serverTime = source.readString();
            orderPayInfo.delayTime = source.readString();
            orderPayInfo.amount = source.readString();
            orderPayInfo.orderNo = source.readString();
            orderPayInfo.bizCode = source.readString();
            orderPayInfo.categoryName = source.readString();
            orderPayInfo.productName = source.readString();
            orderPayInfo.payUserId = source.readString();
            orderPayInfo.partnerId = source.readString();
            orderPayInfo.receiveAppId =source.readString();
            orderPayInfo.sign = source.readString();
            String json = source.readString();
            // The text came from JsonObject.toString, so it parses back to an object; a null
            // string skips parsing and leaves features null.
            orderPayInfo.features = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
            orderPayInfo.orderShowAmount = source.readString();
            // readSerializable returns Object, so an unchecked cast restores the list type written
            // by writeSerializable.
            orderPayInfo.payWays = (ArrayList<PayWaysBean>) source.readSerializable();
            orderPayInfo.beansCount =source.readInt();
            orderPayInfo.userUsableBeans =source.readInt();
            orderPayInfo.beansEnoughDesc=source.readString();
            orderPayInfo.beansInsufficientDec = source.readString();
            return orderPayInfo;
        }

        @Override
        public QaOrderPayInfo[] newArray(int size) {
            return new QaOrderPayInfo[size];
        }
    };
}
