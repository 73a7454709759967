/*
 * Gson model describing a bound bank card: audit status, account, two card-number strings, bank
 * and dot ids, logo and a default-view flag. Every field carries @Expose and uses a String or
 * boxed type, so keys absent from the JSON leave null rather than zero or false. The getters and
 * setters only read and write the field, without validation.
 */
package com.bridarex.pay.bean.bankmodel.newbindbankcard;

import com.google.gson.annotations.Expose;
import com.bridarex.ding.detail.KeepClass;

public class Result implements KeepClass{

    @Expose
    private String auditStatus;
    @Expose
    private String bankAccount;
    /**
     * Kept as received; this class does not derive it from bankCardNumberStr, and neither string
     * is checked against the other.
     */
    @Expose
    private String bankCardNumberEnd;
    @Expose
    private String bankCardNumberStr;
    /**
     * Boxed ids may be null. Comparing two Integer values with == compares references, so equals
     * is needed.
     */
    @Expose
    private Integer bankDotId;
    @Expose
    private Integer bankId;
    @Expose
    private String bankLogo;
    /**
     * A null value means the key was absent, which is distinct from false. Unboxing a null into a
     * boolean throws NullPointerException.
     */
    @Expose
    private Boolean defaultView;
    @Expose
    private Integer id;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public Integer getBankDotId() {
        return bankDotId;
    }

    public void setBankDotId(Integer bankDotId) {
        this.bankDotId = bankDotId;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public Boolean getDefaultView() {
        return defaultView;
    }

    public void setDefaultView(Boolean defaultView) {
        this.defaultView = defaultView;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankCardNumberEnd() {
        return bankCardNumberEnd;
    }

    public void setBankCardNumberEnd(String bankCardNumberEnd) {
        this.bankCardNumberEnd = bankCardNumberEnd;
    }

    public String getBankCardNumberStr() {
        return bankCardNumberStr;
    }

    public void setBankCardNumberStr(String bankCardNumberStr) {
        this.bankCardNumberStr = bankCardNumberStr;
    }
}
