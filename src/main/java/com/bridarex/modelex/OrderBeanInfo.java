/*
 * Serializable holder of an order's bean counts and the two prompt texts. It has plain getters and
 * setters, with no checks and no derived values.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class OrderBeanInfo implements Serializable {


    /**
     * Java serialization checks this id when it reads a stored copy back. Changing it stops
     * earlier serialized copies from loading.
     */
    private static final long serialVersionUID = 7990358076921566468L;
    /**
     * Both counters start at 0 until set. Nothing here compares them or picks one of the two
     * prompts.
     */
    private int beansCount;//已经积攒的宝贝豆
    private int userUsableBeans;//用户总共拥有的宝贝豆
    private String beansEnoughDesc;//宝贝豆足够的提示
    private String beansInsufficientDec;//宝贝豆不足的描述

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
