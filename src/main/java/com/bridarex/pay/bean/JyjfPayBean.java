/*
 * Serializable response model holding the aliK12 pay URL string. getData overrides the BaseOutDo
 * accessor and returns a nested instance of the same class, which carries the payload.
 */
package com.bridarex.pay.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class JyjfPayBean extends BaseOutDo implements Serializable {

    private JyjfPayBean data;
    @Expose
    private String aliK12PayUrl;

    public String getAliK12PayUrl() {
        return aliK12PayUrl;
    }

    public void setAliK12PayUrl(String aliK12PayUrl) {
        this.aliK12PayUrl = aliK12PayUrl;
    }

    @Override
    public JyjfPayBean getData() {
        return data;
    }

    public void setData(JyjfPayBean data) {
        this.data = data;
    }

}
