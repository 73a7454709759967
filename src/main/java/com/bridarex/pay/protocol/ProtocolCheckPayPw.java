/*
 * Request object for AccountService.checkSellerPaymentCode, version v1; the payment code to be
 * checked sits in the private cipher field, reachable only through its accessors.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolCheckPayPw implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.checkSellerPaymentCode";

    public String VERSION="v1";

    private String cipher;

    /**
     * 支付密码
     */
    public String getCipher() {
        return cipher;
    }

    /**
     * 支付密码
     */
    public void setCipher(String cipher) {
        this.cipher = cipher;
    }
}
