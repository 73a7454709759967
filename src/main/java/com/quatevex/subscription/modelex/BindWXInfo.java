/*
 * Holds a user's binding and account snapshot as nine strings: nickname, head image link, balance,
 * total income, todayQaNumber and the flag-like isBinding, isExpert, isOnceBind and isExtractLog.
 * Every accessor passes the reference straight through with no parsing, so amounts arrive as text
 * and must be converted before any arithmetic, and flags must be compared as strings.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class BindWXInfo implements Serializable {

    private String nickname;
    /**
     * A String rather than a numeric type, so formatting such as decimals is kept exactly as
     * supplied.
     */
    private String balance;
    private String isBinding;
    private String headimgurl;
    private String totalIncome;
    private String isExpert;
    private String todayQaNumber;
    private String isOnceBind;
    private String isExtractLog;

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
