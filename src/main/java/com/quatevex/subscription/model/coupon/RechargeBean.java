/*
 * Holds the prompt data shown when a phone number is filled in, built from a JSON object by the
 * static parse method. Each field is then read through getters, and isMe turns the integer isme
 * into a boolean.
 */
package com.quatevex.subscription.model.coupon;

import org.json.JSONObject;

/**
 * 填写手机号码场景的提示信息，不同场景对应显示label不一致
 * 
 */
public class RechargeBean {

    private String label;// 场景提示标签
    private int isme; // ==1表示是本人
    private String babyname; // 宝宝姓名
    private String relation; // 与宝宝关系
    private String phone; // 电话号码

    /**
     * Uses org.json opt methods, so a missing key gives an empty string or 0 instead of an
     * exception; the label comes from the "message" key. A null argument throws
     * NullPointerException.
     */
    public static RechargeBean parse(JSONObject jsonObject){
        RechargeBean bean = new RechargeBean();
        bean.setLabel(jsonObject.optString("message"));
        bean.setIsme(jsonObject.optInt("isme"));
        bean.setBabyname(jsonObject.optString("babyname"));
        bean.setRelation(jsonObject.optString("relation"));
        bean.setPhone(jsonObject.optString("phone"));
        return bean;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Only exactly 1 gives true: with {"isme":1} it is true, while 0, 2 or a missing key, which
     * parses as 0, all give false.
     */
    public boolean isMe() {
        return isme == 1;
    }

    public void setIsme(int isme) {
        this.isme = isme;
    }

    public String getBabyname() {
        return babyname;
    }

    public void setBabyname(String babyname) {
        this.babyname = babyname;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
