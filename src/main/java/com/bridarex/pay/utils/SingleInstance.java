/*
 * Holds shared values in one lazily created, process-wide object. The first getInstance call
 * builds it, and later calls return that same object. A value set by one caller is therefore seen
 * by every later reader until it is overwritten. Some fields are public and also have getters and
 * setters. Writing a field directly and calling its setter change the same storage.
 */
package com.bridarex.pay.utils;

public class SingleInstance {
    private static SingleInstance instance;
    public String authName;
    /**
     * These three are Boolean objects, so they read as null, not false, until assigned; unboxing
     * one before that throws NullPointerException.
     */
    public Boolean isShowLeft;
    public Boolean isShowFinish;
    public Boolean isAuth;
    public String QcodeAmount;
    public String isPayQcode;
    public String payQcode;
    /**
     * bankId is an Integer and starts as null, while the primitive check and cardFlag start at
     * false and 0.
     */
    private Integer bankId;
    private String bankCardnumber;
    private String bankAccout;
    private boolean check;
    public int cardFlag;
    public String picTitle;
    public String veTptle;
    private SingleInstance() {

    }

    /**
     * The first call creates the object and later calls return it unchanged; no method here clears
     * it, so resetting state means setting each field back.
     */
    public static SingleInstance getInstance() {
        if (instance == null) {
            instance = new SingleInstance();
        }
        return instance;
    }


    public Boolean getShowLeft() {
        return isShowLeft;
    }

    public void setShowLeft(Boolean showLeft) {
        isShowLeft = showLeft;
    }

    public Boolean getShowFinish() {
        return isShowFinish;
    }

    public void setShowFinish(Boolean showFinish) {
        isShowFinish = showFinish;
    }

    public Boolean getAuth() {
        return isAuth;
    }

    public void setAuth(Boolean auth) {
        isAuth = auth;
    }

    public String getQcodeAmount() {
        return QcodeAmount;
    }

    public void setQcodeAmount(String qcodeAmount) {
        QcodeAmount = qcodeAmount;
    }

    public String getPayQcode() {
        return payQcode;
    }

    public void setPayQcode(String payQcode) {
        this.payQcode = payQcode;
    }

    public String getIsPayQcode() {
        return isPayQcode;
    }

    public void setIsPayQcode(String isPayQcode) {
        this.isPayQcode = isPayQcode;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getBankCardnumber() {
        return bankCardnumber;
    }

    public void setBankCardnumber(String bankCardnumber) {
        this.bankCardnumber = bankCardnumber;
    }

    public String getBankAccout() {
        return bankAccout;
    }

    public void setBankAccout(String bankAccout) {
        this.bankAccout = bankAccout;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(int cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getVeTptle() {
        return veTptle;
    }

    public void setVeTptle(String veTptle) {
        this.veTptle = veTptle;
    }
}
