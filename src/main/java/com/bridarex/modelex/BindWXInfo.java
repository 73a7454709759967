/*
 * Carries profile, money and status values as strings only; no method parses, checks or combines
 * them, so every interpretation happens in the caller.
 */
package com.bridarex.modelex;

import java.io.Serializable;

/**
 * 封装的绑定微信返回结果的解析实体类
 */
public class BindWXInfo implements Serializable {
    private String nickname;
    private String headimgurl;//微信头像
    /**
     * Amounts are strings, so arithmetic or comparison needs parsing first, and a null or
     * malformed value must be handled by the caller.
     */
    private String balance;//账户余额
    private String totalIncome;//累计收入
    private String todayQaNumber;//待回答人数
    /**
     * Flags hold the text "1" or "0" per their notes; comparing with "1".equals(value) makes an
     * absent, null flag read as false instead of throwing.
     */
    private String isExpert;//是否为专家,1-是,0-否
    private String isBinding;//是否已经绑定,1-已经绑定,0-未绑定
    /**
     * Shares the 1/0 encoding with isBinding but tracks a separate condition, so both may need
     * checking; nothing here keeps them consistent.
     */
    private String isOnceBind;//是否一次都没绑定过,1－是，0－不是
    private String isExtractLog;//能否提现"1-能","0-否"

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getIsExpert() {
        return isExpert;
    }

    public void setIsExpert(String isExpert) {
        this.isExpert = isExpert;
    }

    public String getTodayQaNumber() {
        return todayQaNumber;
    }

    public void setTodayQaNumber(String todayQaNumber) {
        this.todayQaNumber = todayQaNumber;
    }

    public String getIsOnceBind() {
        return isOnceBind;
    }

    public void setIsOnceBind(String isOnceBind) {
        this.isOnceBind = isOnceBind;
    }

    public String getIsExtractLog() {
        return isExtractLog;
    }

    public void setIsExtractLog(String isExtractLog) {
        this.isExtractLog = isExtractLog;
    }
}
