/*
 * One income or expense record, delivered as an mtop response whose data field is another
 * BalanceDetailsBean carrying the record's fields. Every value except withDrawType is a String, so
 * amounts and times come ready for display and this class does no parsing or arithmetic.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 收支明细的一条详情。
 */
public class BalanceDetailsBean extends BaseOutDo {
    private BalanceDetailsBean data;
    private String type;
    private String purpose;
    /**
     * Amount as text; whatever sign or format it has is kept as received.
     */
    private String amount;
    private String createTimeStr;
    private String serialNumber;
    /**
     * createTimeStr and accountTimeStr are Strings, not numeric times, so comparing them orders
     * text, not moments.
     */
    private String accountTimeStr;
    private String bankInfo;
    /**
     * Spelled remainning; the getter and setter use the same spelling, so the property name is
     * remainning.
     */
    private String remainning;
    private String remark;
    /**
     * Integer rather than int, so it is null when unset and unboxing it then throws
     * NullPointerException.
     */
    private Integer withDrawType;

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

    public String getAccountTimeStr() {
        return accountTimeStr;
    }

    public void setAccountTimeStr(String accountTimeStr) {
        this.accountTimeStr = accountTimeStr;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getRemainning() {
        return remainning;
    }

    public void setRemainning(String remainning) {
        this.remainning = remainning;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getWithDrawType() {
        return withDrawType;
    }

    public void setWithDrawType(Integer withDrawType) {
        this.withDrawType = withDrawType;
    }

    @Override
    public BalanceDetailsBean getData() {
        return data;
    }

    public void setData(BalanceDetailsBean data) {
        this.data = data;
    }
}
