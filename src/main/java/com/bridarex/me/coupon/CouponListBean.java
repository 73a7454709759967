/*
 * Holds one coupon record and builds a list of them from a JSON array. parseListBean goes through
 * the array in order. For each element it creates a bean and copies fourteen fixed keys into it
 * with getInt or getString, so every element must carry all of those keys. The getters and setters
 * only store and return values, with no checks. state and viewflag start at -1, so a bean made
 * directly, without parsing, reports -1 for them instead of 0.
 */
package com.bridarex.me.coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListBean implements Serializable {
    private int couponid;
    private String couponno;
    private String couponvalue;
    private int value;
    private int valueunit;
    private String coupontype;
    private String couponname;
    private String couponsummary;
    /**
     * Starts at -1 rather than 0. parseListBean always overwrites it from the "state" key.
     */
    private int state = -1;
    private String classid;
    private String classname;
    private String eligibletype;
    private String expirationtime;
    /**
     * Starts at -1 like state. parseListBean overwrites it from "viewflag".
     */
    private int viewflag = -1;
    public int getCouponid() {
        return couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public String getCouponno() {
        return couponno;
    }

    public void setCouponno(String couponno) {
        this.couponno = couponno;
    }

    public String getCouponvalue() {
        return couponvalue;
    }

    public void setCouponvalue(String couponvalue) {
        this.couponvalue = couponvalue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValueunit() {
        return valueunit;
    }

    public void setValueunit(int valueunit) {
        this.valueunit = valueunit;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public String getCouponsummary() {
        return couponsummary;
    }

    public void setCouponsummary(String couponsummary) {
        this.couponsummary = couponsummary;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getEligibletype() {
        return eligibletype;
    }

    public void setEligibletype(String eligibletype) {
        this.eligibletype = eligibletype;
    }

    public String getExpirationtime() {
        return expirationtime;
    }

    public void setExpirationtime(String expirationtime) {
        this.expirationtime = expirationtime;
    }

    public int getViewflag() {
        return viewflag;
    }

    public void setViewflag(int viewflag) {
        this.viewflag = viewflag;
    }

    /**
     * Returns null for a null or empty array, and otherwise a list in array order. An exception at
     * any element ends the loop early. For example, in a three-element array whose second element
     * lacks "couponno", getString throws, and the list returned holds only the first bean.
     */
    public static List<CouponListBean> parseListBean(JSONArray jsonArray) {
        // Beans parsed before a failing element are still returned
        List<CouponListBean> accompanyaddApplyBeanList = null;
        try {
            // Null and empty input both give null, not an empty list, so callers must check for
            // null before reading the result.
            if (null == jsonArray || jsonArray.length() <= 0) {
                return null;
            }
            accompanyaddApplyBeanList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws when the element at i is not a JSON object. The catch block
                // below then handles it.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                CouponListBean bean = new CouponListBean();
                // org.json getInt and getString throw JSONException when a key is missing. One
                // absent field therefore discards the whole element, not just that field.
                bean.setCouponid(jsonObject.getInt("couponid"));
                bean.setCouponno(jsonObject.getString("couponno"));
                bean.setCouponvalue(jsonObject.getString("couponvalue"));
                bean.setValue(jsonObject.getInt("value"));
                bean.setValueunit(jsonObject.getInt("valueunit"));
                bean.setCoupontype(jsonObject.getString("coupontype"));
                bean.setCouponname(jsonObject.getString("couponname"));
                bean.setCouponsummary(jsonObject.getString("couponsummary"));
                bean.setState(jsonObject.getInt("state"));
                bean.setClassid(jsonObject.getString("classid"));
                bean.setClassname(jsonObject.getString("classname"));
                bean.setEligibletype(jsonObject.getString("eligibletype"));
                bean.setExpirationtime(jsonObject.getString("expirationtime"));
                bean.setViewflag(jsonObject.getInt("viewflag"));
                accompanyaddApplyBeanList.add(bean);
            }

            return accompanyaddApplyBeanList;
        } catch (Exception e) {
            // print adds no line break and sends only the message, with no stack trace, to
            // standard output.
            System.out.print(e.getMessage());
            return accompanyaddApplyBeanList;
        }
    }
}
