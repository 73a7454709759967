/*
 * Request object for WithdrawService.checkWithdrawRule, version v1, that checks whether a
 * withdrawal of amount to the bank card accountBankId passes the withdrawal rules.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提现规则验证
 */

public class ProtocolCheckWithdrawRule implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.WithdrawService.checkWithdrawRule";
    public String VERSION = "v1";

    /**
     * Boxed Long, so it stays null until set.
     */
    public Long amount;

    public Long accountBankId;

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getAccountBankId() {
        return accountBankId;
    }

    public void setAccountBankId(Long accountBankId) {
        this.accountBankId = accountBankId;
    }
}
