/*
 * Request object for WithdrawService.create, version v1, asking for a withdrawal of amount to the
 * bank card accountBankId, authorised by the payment code in payPwd.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolToCash implements IMTOPDataObject {

    public String API_NAME = "com.quatevex.parent.client.service.WithdrawService.create";

    public String VERSION="v1";


    /**
     * 提现金额
     */
    public Long amount;

    /**
     * 银行卡关联id
     */
    public Long accountBankId;

    /**
     * 支付密码
     */
    public String payPwd;

    /**
     * The fields are public too, so they can be set directly as well as through these accessors.
     */
    public Long getAccountBankId() {
        return accountBankId;
    }

    public void setAccountBankId(Long accountBankId) {
        this.accountBankId = accountBankId;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
