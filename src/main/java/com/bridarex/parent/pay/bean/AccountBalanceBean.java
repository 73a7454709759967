package com.bridarex.parent.pay.bean;

import java.io.Serializable;

/**
 * The wallet balance (/wallet/accountBalance): the amount and the balance as shown, and whether withdrawing is open.
 */
public class AccountBalanceBean implements Serializable {

    private double amount;
    private String balance;
    private boolean withdrawSwitch;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isWithdrawSwitch() {
        return withdrawSwitch;
    }

    public void setWithdrawSwitch(boolean withdrawSwitch) {
        this.withdrawSwitch = withdrawSwitch;
    }
}
