package com.bridarex.parent.pay.bean;

import java.io.Serializable;

/**
 * The answer of the card check (/wallet/checkCertificateBank): whether the card is taken, its bank and type ("DC" debit card).
 */
public class CheckCertificateBankBean implements Serializable {

    private boolean allow;
    private String bankNo;
    private String bankName;
    private String bankCardType;

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }
}
