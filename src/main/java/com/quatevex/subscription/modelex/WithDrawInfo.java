/*
 * Serializable result of a withdrawal: the requested amount, tax, the amount actually paid out,
 * explanatory text, expected arrival-time text and an order key. All amounts are strings as given,
 * and no arithmetic here links money, taxMoney and finallyMoney, so any relation between them
 * comes from whoever fills the object.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class WithDrawInfo implements Serializable {
    private String money;//原始提现金额
    private String explain;//文案说明
    private String taxMoney;//税额
    private String finallyMoney;//实际提现的钱
    private String predictAccountTime;//文案的时间
    private String extractOrderKey;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getTaxMoney() {
        return taxMoney;
    }

    public void setTaxMoney(String taxMoney) {
        this.taxMoney = taxMoney;
    }

    public String getFinallyMoney() {
        return finallyMoney;
    }

    public void setFinallyMoney(String finallyMoney) {
        this.finallyMoney = finallyMoney;
    }

    public String getPredictAccountTime() {
        return predictAccountTime;
    }

    public void setPredictAccountTime(String predictAccountTime) {
        this.predictAccountTime = predictAccountTime;
    }

    public String getExtractOrderKey() {
        return extractOrderKey;
    }

    public void setExtractOrderKey(String extractOrderKey) {
        this.extractOrderKey = extractOrderKey;
    }
}
