/*
 * Serializable holder of four string values for one goods entry, each with a getter and setter and
 * nothing else.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class BeanGoodInfo implements Serializable {

    /**
     * Numbers such as the count and price are kept as strings; callers must parse them and handle
     * null or non-numeric text.
     */
    private String lessBean;
    private String goodeInfo;
    private String goodNum;
    private String goodePrice;

    public String getLessBean() {
        return lessBean;
    }

    public void setLessBean(String lessBean) {
        this.lessBean = lessBean;
    }

    public String getGoodeInfo() {
        return goodeInfo;
    }

    public void setGoodeInfo(String goodeInfo) {
        this.goodeInfo = goodeInfo;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodePrice() {
        return goodePrice;
    }

    public void setGoodePrice(String goodePrice) {
        this.goodePrice = goodePrice;
    }
}
