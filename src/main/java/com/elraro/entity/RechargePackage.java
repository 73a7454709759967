/*
 * Serializable holder for one video service package on sale: its id, its name and its price, each
 * a string stored and returned unchanged.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A video service package on sale.
 */
public class RechargePackage implements Serializable {

    private String packageid;
    private String packagename;
    /**
     * The price is kept as text, so any sum or comparison needs a parse first.
     */
    private String money;

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
