/*
 * Request object for the card-and-holder check. The service method and version sit in public
 * per-instance fields. The four string arguments stay null until their setters run.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 校验银行卡与持卡人
 */
public class ProtocolCheckCertificateBank implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.checkCertificateBank";
    public String VERSION = "v1";
    private String bankCardNo;
    private String idCardNo;
    private String realName;
    private String type;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * type is a free-form string here, and this class neither checks nor limits its value.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
