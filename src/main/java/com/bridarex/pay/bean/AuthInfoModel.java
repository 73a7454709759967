/*
 * Real-name auth response whose data field is another AuthInfoModel, so name, idCardNo and
 * bankListUrl are read from the instance getData returns.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 实名认证信息。
 */
public class AuthInfoModel extends BaseOutDo {
    private AuthInfoModel data;
    private String name;
    private String idCardNo;
    private String bankListUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getBankListUrl() {
        return bankListUrl;
    }

    public void setBankListUrl(String bankListUrl) {
        this.bankListUrl = bankListUrl;
    }

    /**
     * Returns the nested instance typed as AuthInfoModel, so callers need no cast; null until
     * setData runs.
     */
    @Override
    public AuthInfoModel getData() {
        return data;
    }

    public void setData(AuthInfoModel data) {
        this.data = data;
    }
}
