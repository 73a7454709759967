/*
 * Request object for AccountService.modifyPaymentCode, version v1, carrying the old payment code
 * in currentCipher and the new one in newCipher.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolChangePayPw implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.modifyPaymentCode";

    public String VERSION="v1";

    /**
     * 老密码
     */
    public String currentCipher;

    /**
     * 新密码
     */
    public String newCipher;

    /**
     * The two fields are public too, so callers may set them directly as well as through these
     * accessors.
     */
    public String getCurrentCipher() {
        return currentCipher;
    }

    public void setCurrentCipher(String currentCipher) {
        this.currentCipher = currentCipher;
    }

    public String getNewCipher() {
        return newCipher;
    }

    public void setNewCipher(String newCipher) {
        this.newCipher = newCipher;
    }
}
