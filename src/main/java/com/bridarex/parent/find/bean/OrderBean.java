package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class OrderBean implements Serializable {

    private String payInfo;
    private String tradeCode;

    public String getPayInfo() {
        return payInfo;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }
}
