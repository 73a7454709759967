/*
 * Response model carrying a payment URL and a trade number, both marked @Expose. getData returns a
 * nested instance of the same class that holds these fields. Implementing Serializable lets the
 * object go wherever Java serialization is required.
 */
package com.bridarex.pay.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class JDPayBean extends BaseOutDo implements Serializable{

    private JDPayBean data;

    @Expose
    private String jdPayUrl;
    @Expose
    private String tradeNo;

    public String getJdPayUrl() {
        return jdPayUrl;
    }

    public void setJdPayUrl(String jdPayUrl) {
        this.jdPayUrl = jdPayUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public JDPayBean getData() {
        return data;
    }

    public void setData(JDPayBean data) {
        this.data = data;
    }
}
