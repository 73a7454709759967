/*
 * Bank card check response whose nested CheckCardModel, returned by getData, holds whether the
 * card is allowed plus its type, bank name and agreement URL.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 银行卡校验结果。
 */
public class CheckCardModel extends BaseOutDo {
    private CheckCardModel data;
    /**
     * Defaults to false, so an unset allow reads as not allowed.
     */
    private boolean allow;
    /**
     * Card type is free text here; no enum limits its values.
     */
    private String bankCardType;
    private String bankName;
    private String serviceAgreementUrl;

    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public void setServiceAgreementUrl(String serviceAgreementUrl) {
        this.serviceAgreementUrl = serviceAgreementUrl;
    }

    @Override
    public CheckCardModel getData() {
        return data;
    }

    public void setData(CheckCardModel data) {
        this.data = data;
    }
}
