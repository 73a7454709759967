/*
 * Holds four string values for one goods line, goodeInfo, goodNum, goodePrice and lessBean, with
 * plain accessors that do no parsing or arithmetic, so any number in them must be converted by the
 * reader.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class BeanGoodInfo implements Serializable {

    private String goodeInfo;
    private String goodNum;
    private String goodePrice;
    private String lessBean;

    public String getLessBean() {
        return lessBean;
    }

    public void setLessBean(String mLessBean) {
        this.lessBean = mLessBean;
    }

    public String getGoodeInfo() {
        return goodeInfo;
    }

    public void setGoodeInfo(String mGoodeInfo) {
        this.goodeInfo = mGoodeInfo;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String mGoodNum) {
        this.goodNum = mGoodNum;
    }

    public String getGoodePrice() {
        return goodePrice;
    }

    public void setGoodePrice(String mGoodePrice) {
        this.goodePrice = mGoodePrice;
    }
}
