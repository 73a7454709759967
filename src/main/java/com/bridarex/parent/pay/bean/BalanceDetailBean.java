/*
 * Carries one wallet record's detail as ten String fields with a plain getter and setter each.
 * Nothing here parses, converts or checks a value, so amounts, times and codes stay the exact text
 * they were set to, and every field is null until its setter runs.
 */
package com.bridarex.parent.pay.bean;

import java.io.Serializable;

/**
 * One income or expense record in detail (/wallet/getInOutDetail): type "0" income, else expense; withDrawType "0" applied, "1" paid out, "2" failed, null when not a withdrawal.
 */
public class BalanceDetailBean implements Serializable {

    /**
     * Compare it as "0".equals(type) rather than with ==, since it is a String; a null type then
     * takes the expense branch without throwing.
     */
    private String type;
    private String purpose;
    /**
     * Held as text, so any sum or comparison of amounts needs parsing first.
     */
    private String amount;
    private String createTimeStr;
    private String serialNumber;
    private String accountingTime;
    private String bankInfo;
    private String remaining;
    private String remark;
    /**
     * Compare as "0".equals(withDrawType), so the null of a non-withdrawal record gives false
     * rather than an exception.
     */
    private String withDrawType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAccountingTime() {
        return accountingTime;
    }

    public void setAccountingTime(String accountingTime) {
        this.accountingTime = accountingTime;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWithDrawType() {
        return withDrawType;
    }

    public void setWithDrawType(String withDrawType) {
        this.withDrawType = withDrawType;
    }
}
