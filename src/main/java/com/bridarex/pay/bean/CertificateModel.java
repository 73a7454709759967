/*
 * Response telling whether real-name certification is done, with a message and page URL; the
 * values live on the nested CertificateModel that getData returns.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 是否已实名认证；未认证时给出认证页地址。
 */
public class CertificateModel extends BaseOutDo {
    private CertificateModel data;
    /**
     * Defaults to false, so an unset result reads as not certified.
     */
    private boolean result;
    private String msg;
    /**
     * Null unless set.
     */
    private String certificateUrl;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    @Override
    public CertificateModel getData() {
        return data;
    }

    public void setData(CertificateModel data) {
        this.data = data;
    }
}
