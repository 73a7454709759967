/*
 * Account balance response; the nested AccountBlanceMolde from getData carries balance as a
 * String, amount as an Integer and a message.
 */
package com.bridarex.pay.bean.accountBlance;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 账户余额。
 */
public class AccountBlanceMolde extends BaseOutDo {
    private AccountBlanceMolde data;
    private String balance;
    /**
     * Integer, so it is null when unset, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer amount;
    private String msg;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public AccountBlanceMolde getData() {
        return data;
    }

    public void setData(AccountBlanceMolde data) {
        this.data = data;
    }
}
