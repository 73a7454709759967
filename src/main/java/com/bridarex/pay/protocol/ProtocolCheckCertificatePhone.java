/*
 * Request object that carries the card number, phone and type as strings for the service method
 * named in API_NAME. No field is checked, and any field left unset stays null.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提交银行预留手机号
 */
public class ProtocolCheckCertificatePhone implements IMTOPDataObject {
    /**
     * Public and non-final, so each request object holds its own name and version.
     */
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.submitBindPhone";
    public String VERSION = "v1";
    private String bankCardNo;
    private String phone;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
