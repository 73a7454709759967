/*
 * Stores userUsableBeans and beansCount as ints with two description strings, one named for the
 * enough case and one for the insufficient case. The class neither compares the counts nor picks a
 * description.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class OrderBeanInfo implements Serializable {

    /**
     * Primitive ints start at 0, so a value never set reads as 0, not null, and cannot be told
     * apart from a real zero.
     */
    private int userUsableBeans;
    private int beansCount;
    private String beansEnoughDesc;
    private String beansInsufficientDec;
    private static final long serialVersionUID = 7990358076921566468L;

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
