/*
 * Response model holding a share URL and a QR-code pay URL. getData overrides the BaseOutDo
 * accessor and returns a nested instance of this same class, so the payload fields are read from
 * that inner object.
 */
package com.bridarex.pay.bean;

import com.google.gson.annotations.Expose;

import mtopsdk.mtop.domain.BaseOutDo;

public class ErcodePayBean extends BaseOutDo {
    private ErcodePayBean data;


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String shareUrl;
    @Expose
    private String qrcodePayUrl;

    public String getQrcodePayUrl() {
        return qrcodePayUrl;
    }

    public void setQrcodePayUrl(String qrcodePayUrl) {
        this.qrcodePayUrl = qrcodePayUrl;
    }

    @Override
    public ErcodePayBean getData() {
        return data;
    }

    public void setData(ErcodePayBean data) {
        this.data = data;
    }


}
