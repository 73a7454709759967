/*
 * Request object that pairs cipher with code for the reset call named in API_NAME. Both are plain
 * strings passed as given.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用短信验证码重置支付密码
 */
public class ProtocolRestSellerPaymentCode implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.restSellerPaymentCode";
    public String VERSION = "v1";
    /**
     * Held as received; this class does no encryption itself.
     */
    private String cipher;
    private String code;

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
