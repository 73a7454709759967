/*
 * Carries an order's payment data between Android components and converts it into the two request
 * objects used by the payment code. getPayInfo copies the order fields into a ShoppingPayInfo,
 * while getPayBeanInfo copies the same fields into a PayBeanProtocol but puts the bean count in
 * the amount and the order amount in the check amount. Parcelable support writes every field in a
 * fixed sequence in writeToParcel and reads them back in the same sequence in CREATOR, so those
 * two must always be changed together. The features JSON object crosses the parcel as text and is
 * rebuilt with JsonUtils.
 */
package com.bridarex.modelex;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.ding.detail.KeepClass;
import com.quatevex.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 订单信息
 */
public class QaOrderPayInfo implements Parcelable,KeepClass {

    private static final long serialVersionUID = -3661661163518700611L;

    private String serverTime;									//服务器当前时间
    /**
     * Starts as "0", so getPayInfo and getPayBeanInfo pass "0" rather than null when no value has
     * been set; a parcel round trip carries whatever value is current, including null if
     * setDelayTime(null) was called.
     */
    private String delayTime 		= "0";//超时时间
    private String amount;//订单金额
    private String orderNo;																				//订单编号
    private String bizCode;																		        //预留字段
    private String categoryName;																		//预留字段
    private String productName;																		    //商品名称
    private String payUserId;																			//微信openId
    private String partnerId;																			//预留字段
    private String	receiveAppId;										                                //接受方应用id
    private String  	sign;																			//数据合法性验证
    /**
     * Kept as a JSONObject in memory; it is turned into a string when parcelled and when handed to
     * getPayBeanInfo's result.
     */
    private JSONObject features;																//拓展字段
    private String orderShowAmount; //抵扣后展示金额
    /**
     * Declared as ArrayList rather than List because writeToParcel hands it to writeSerializable
     * and createFromParcel casts the result back to ArrayList.
     */
    private ArrayList<PayWaysBean> payWays; //支付方式集合
    /**
     * Both bean counts are ints that default to 0, so an unset value reads as zero rather than
     * null.
     */
    private int beansCount;//成长豆总数
    private int userUsableBeans;//可用的成长豆数
    private String beansEnoughDesc;//可用的成长豆数,成长豆够用显示文字
    private String beansInsufficientDec;//可用的成长豆数,成长豆不够用显示文字

    /**
     * Builds a fresh ShoppingPayInfo on each call from the current fields; the bean fields,
     * orderShowAmount and payWays are not copied into it.
     */
    public ShoppingPayInfo getPayInfo(){
        ShoppingPayInfo info = new ShoppingPayInfo();
        info.setOrderNo(getOrderNo());
        info.setCategoryName(getCategoryName());
        info.setAmount(getAmount());
        info.setProductName(getProductName());
        info.setBizCode(getBizCode());
        info.setPartnerId(getPartnerId());
        info.setPayUserId(getPayUserId());
        info.setReceiveAppId(receiveAppId);
        info.setSign(getSign());
        info.setServerTime(getServerTime());
        info.setDelayTime(delayTime);
        info.setFeatures(features);

        return info;
    }

    /**
     * Builds a PayBeanProtocol where amount is the bean count as text and checkAmount is the order
     * amount; for example, beansCount 120 and amount "9.90" give amount "120" and checkAmount
     * "9.90". features is converted with toString directly, so it must be set before this call,
     * and the protocol receives JSON text rather than the object.
     */
    public PayBeanProtocol getPayBeanInfo(){
        PayBeanProtocol info = new PayBeanProtocol();
        info.setOrderNo(getOrderNo());
        info.setCategoryName(getCategoryName());
        info.setCheckAmount(getAmount());
        info.setAmount(String.valueOf(getBeansCount()));
        info.setProductName(getProductName());
        info.setBizCode(getBizCode());
        info.setPartnerId(getPartnerId());
        info.setPayUserId(getPayUserId());
        info.setReceiveAppId(receiveAppId);
        info.setSign(getSign());
        info.setServerTime(getServerTime());
        info.setDelayTime(delayTime);
        info.setFeatures(features.toString());

        return info;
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

    public JSONObject getFeatures() {
        return features;
    }

    public void setFeatures(JSONObject features) {
        this.features = features;
    }

    public String getOrderShowAmount() {
        return orderShowAmount;
    }

    public void setOrderShowAmount(String orderShowAmount) {
        this.orderShowAmount = orderShowAmount;
    }

    /**
     * Returns the stored ArrayList through its List type, so changes made through the result alter
     * this object's payWays.
     */
    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    /**
     * Takes an ArrayList to match the field type that parcelling depends on.
     */
    public void setPayWays(ArrayList<PayWaysBean> payWays) {
        this.payWays = payWays;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serverTime);
        dest.writeString(this.delayTime);
        dest.writeString(this.amount);
        dest.writeString(this.orderNo);
        dest.writeString(this.bizCode);
        dest.writeString(this.categoryName);
        dest.writeString(this.productName);
        dest.writeString(this.payUserId);
        dest.writeString(this.partnerId);
        dest.writeString(this.receiveAppId);
        dest.writeString(this.sign);
        // A null features object is written as a null string, so toString is never called on null
        // here.
        dest.writeString(this.features == null ? null : this.features.toString());
        dest.writeString(this.orderShowAmount);
        // writeSerializable uses Java serialization, so every PayWaysBean in the list must be
        // Serializable, or writing fails at runtime.
        dest.writeSerializable(this.payWays);
        dest.writeInt(beansCount);
        dest.writeInt(userUsableBeans);
        dest.writeString(beansEnoughDesc);
        dest.writeString(beansInsufficientDec);
    }

    /**
     * Android finds this static field by name to rebuild instances; it creates an empty object and
     * assigns each field directly, bypassing the setters.
     */
    public static final Creator<QaOrderPayInfo> CREATOR = new Creator<QaOrderPayInfo>() {
        @Override
        public QaOrderPayInfo createFromParcel(Parcel source) {
            QaOrderPayInfo info = new QaOrderPayInfo();
            info.serverTime = source.readString();
            info.delayTime = source.readString();
            info.amount = source.readString();
            info.orderNo = source.readString();
            info.bizCode = source.readString();
            info.categoryName = source.readString();
            info.productName = source.readString();
            info.payUserId = source.readString();
            info.partnerId = source.readString();
            info.receiveAppId = source.readString();
            info.sign = source.readString();
            // Rebuilds features from the text written by writeToParcel, using JsonUtils.
            info.features = JsonUtils.toJsonObject(source.readString());
            info.orderShowAmount = source.readString();
            // Unchecked cast; the value is the ArrayList that writeToParcel serialized, or null if
            // payWays was null when written.
            info.payWays = (ArrayList<PayWaysBean>) source.readSerializable();
            info.beansCount = source.readInt();
            info.userUsableBeans = source.readInt();
            info.beansEnoughDesc = source.readString();
            info.beansInsufficientDec = source.readString();
            return info;
        }

        @Override
        public QaOrderPayInfo[] newArray(int size) {
            return new QaOrderPayInfo[size];
        }
    };

    /**
     * getPayBeanInfo sends this value, as text, as the payment amount.
     */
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
}
