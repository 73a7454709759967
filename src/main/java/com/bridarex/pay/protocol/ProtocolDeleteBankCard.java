/*
 * Request object for MerchantBankService.deleteMerchantBank, version v1; accountBankId names the
 * bank card to delete.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolDeleteBankCard implements IMTOPDataObject {

    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.deleteMerchantBank";

    public String VERSION="v1";

    /**
     * 银行卡的id
     */
    public Long accountBankId;

    /**
     * accountBankId is a boxed Long and stays null until it is set.
     */
    public Long getAccountBankId() {
        return accountBankId;
    }

    public void setAccountBankId(Long accountBankId) {
        this.accountBankId = accountBankId;
    }
}
