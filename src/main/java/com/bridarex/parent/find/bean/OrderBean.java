package com.bridarex.parent.find.bean;

import com.bridarex.modelex.ShoppingPayInfo;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class OrderBean implements Serializable {

    private ShoppingPayInfo payInfo;
    private String tradeCode;

    public ShoppingPayInfo getPayInfo() {
        return payInfo;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setPayInfo(ShoppingPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }
}
