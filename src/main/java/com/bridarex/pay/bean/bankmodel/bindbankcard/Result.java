/*
 * One bound card with id, bankAccount and bankCardNumber.
 */
package com.bridarex.pay.bean.bankmodel.bindbankcard;

/**
 * 已绑定的银行卡（旧版）。
 */
public class Result {
    /**
     * Integer, so it is null when unset and throws NullPointerException if unboxed.
     */
    private Integer id;
    private String bankAccount;
    /**
     * Card number kept as a String, so leading zeros survive.
     */
    private String bankCardNumber;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
