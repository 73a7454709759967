/*
 * Response with the holder details of the most recent bound card; the nested LastBindCardInfo from
 * getData carries bankAccount, idCardNo and idCardNoStar.
 */
package com.bridarex.pay.bean.bankmodel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 最近一次绑卡的持卡人信息。
 */
public class LastBindCardInfo extends BaseOutDo {
    private LastBindCardInfo data;
    private String bankAccount;
    /**
     * idCardNo and idCardNoStar are separate fields; setting one leaves the other unchanged.
     */
    private String idCardNo;
    private String idCardNoStar;

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardNoStar() {
        return idCardNoStar;
    }

    public void setIdCardNoStar(String idCardNoStar) {
        this.idCardNoStar = idCardNoStar;
    }

    /**
     * Null until setData runs.
     */
    @Override
    public LastBindCardInfo getData() {
        return data;
    }

    public void setData(LastBindCardInfo data) {
        this.data = data;
    }
}
