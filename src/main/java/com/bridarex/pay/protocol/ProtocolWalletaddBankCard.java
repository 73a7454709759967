/*
 * Request object that bundles the card number, the phone and the SMS verification code for the
 * bind call. All three are strings and stay null until set.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 短信验证后绑定新卡
 */
public class ProtocolWalletaddBankCard implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.bindNewCard";
    public String VERSION = "v1";
    private String bankCardNo;
    private String phone;
    /**
     * Stored exactly as given; no length or format check happens here.
     */
    private String verifyCode;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
