package com.bridarex.pay.cache;

import com.bridarex.pay.utils.SingleInstance;

/**
 * 提现时选中的银行卡。值存放在 SingleInstance 中，与 PayConfigManager 记下的卡是同一张。
 */
public class BankCardCache {
    private static BankCardCache instance;

    public static synchronized BankCardCache getInstance() {
        if (instance == null) {
            instance = new BankCardCache();
        }
        return instance;
    }

    public Integer getBankId() {
        return SingleInstance.getInstance().getBankId();
    }

    public void setBankId(Integer bankId) {
        SingleInstance.getInstance().setBankId(bankId);
    }

    public void setBankAccount(String bankAccount) {
        SingleInstance.getInstance().setBankAccout(bankAccount);
    }

    public void setBankCardNumber(String bankCardNumber) {
        SingleInstance.getInstance().setBankCardnumber(bankCardNumber);
    }
}
