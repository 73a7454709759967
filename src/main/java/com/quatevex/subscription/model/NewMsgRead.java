/*
 * Keeps one int count per message category, each defaulting to 0. Most counts have a getter and
 * setter, but sign, rollcall, pickupAdd, pickupComplete and the family_add, family_modify,
 * family_remove, baby_modify, act_apply and act_cancel group have only setters and are read solely
 * through the sums getSignCnt and getMessageCnt. The class declares no serialVersionUID, so its
 * serialization id is computed from its fields and shifts when fields are added or removed.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class NewMsgRead implements Serializable {

    /**
     * Unset fields stay 0, so a category missing from the data adds nothing to either sum.
     */
    private int act_apply;
    private int act_cancel;
    private int activity;
    private int allBill;
    private int baby_modify;
    private int chargeBill;
    private int communit;//微社区消息
    private int commutityActivity;//社区活动
    private int coupon;
    private int course;//学堂
    private int ding;
    private int education;
    private int family_add;
    private int family_modify;
    private int family_remove;
    private int insurance;
    private int myWallet;
    private int lifeRecord;
    private int nearBy;
    private int news;
    private int notice;
    private int payment;
    private int period;
    private int question;
    private int recipe;//食谱消息
    private int returnBill;
    private int sign;
    private int systemNotice;
    private int tongcheng;
    private int logistice;
    private int dayOff;
    private int dayOffMessage;
    private int attentionMsg;//我的关注

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int mQuestion) {
        this.question = mQuestion;
    }

    public int getLogistice() {
        return logistice;
    }

    public void setLogistice(int mLogistice) {
        this.logistice = mLogistice;
    }
    public int getCommutityActivity() {
        return commutityActivity;
    }

    public void setCommutityActivity(int commutityActivity) {
        this.commutityActivity = commutityActivity;
    }
    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    /**
     * sign has no getter; its value is visible only through getSignCnt.
     */
    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * Declared among the methods but part of the same state; each is written only by its setter
     * and read only inside getSignCnt.
     */
    private int rollcall;
    private int pickupAdd;
    private int pickupComplete;

    public void setRollcall(int rollcall) {
        this.rollcall = rollcall;
    }

    public void setPickupAdd(int pickupAdd) {
        this.pickupAdd = pickupAdd;
    }

    public void setPickupComplete(int pickupComplete) {
        this.pickupComplete = pickupComplete;
    }

    public void setFamily_add(int family_add) {
        this.family_add = family_add;
    }

    public void setFamily_remove(int family_remove) {
        this.family_remove = family_remove;
    }

    public void setFamily_modify(int family_modify) {
        this.family_modify = family_modify;
    }

    public void setBaby_modify(int baby_modify) {
        this.baby_modify = baby_modify;
    }

    public void setAct_apply(int act_apply) {
        this.act_apply = act_apply;
    }

    public void setAct_cancel(int act_cancel) {
        this.act_cancel = act_cancel;
    }

    /**
     * systemNotice and notice are separate counters, and neither sum includes them or any other
     * count that has its own getter.
     */
    public int getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(int systemNotice) {
        this.systemNotice = systemNotice;
    }

    /**
     * Adds four setter-only counts: sign 2, pickupAdd 1, pickupComplete 0 and rollcall 3 give 6.
     * The int sum wraps on overflow without any check, and negative inputs lower the total.
     */
    public int getSignCnt() {
        return sign + pickupAdd + pickupComplete + rollcall;
    }

    /**
     * Adds the six family, baby and act counts, e.g. family_add 1, family_remove 1, act_apply 2
     * and the rest 0 give 4; none of the six can be read on its own.
     */
    public int getMessageCnt() {
        return family_add + family_modify + family_remove + baby_modify + act_apply + act_cancel;
    }

    public int getLifeRecord() {
        return lifeRecord;
    }

    public void setLifeRecord(int lifeRecord) {
        this.lifeRecord = lifeRecord;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getRecipe() {
        return recipe;
    }

    public void setRecipe(int recipe) {
        this.recipe = recipe;
    }

    public int getAllBill() {
        return allBill;
    }

    public void setAllBill(int mAllBill) {
        this.allBill = mAllBill;
    }

    public int getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(int mMyWallet) {
        this.myWallet = mMyWallet;
    }

    public int getChargeBill() {
        return chargeBill;
    }

    public void setChargeBill(int mChargeBill) {
        this.chargeBill = mChargeBill;
    }

    public int getReturnBill() {
        return returnBill;
    }

    public void setReturnBill(int mReturnBill) {
        this.returnBill = mReturnBill;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int mPayment) {
        this.payment = mPayment;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public int getDing() {
        return ding;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getEducation() {
        return education;
    }

    public int getCommunit() {
        return communit;
    }

    public void setCommunit(int communit) {
        this.communit = communit;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getDayOff() {
        return dayOff;
    }

    public void setDayOff(int dayOff) {
        this.dayOff = dayOff;
    }

    /**
     * Writes dayOffMessage despite the parameter name; the dayOff field is set only by setDayOff.
     */
    public void setDayOffMessage(int dayOff) {
        this.dayOffMessage = dayOff;
    }

    public int getDayOffMessage() {
        return dayOffMessage;
    }

    public int getTongcheng() {
        return tongcheng;
    }

    public void setTongcheng(int tongcheng) {
        this.tongcheng = tongcheng;
    }

    public void setNearBy(int nearBy) {
        this.nearBy = nearBy;
    }

    public int getNearBy() {
        return nearBy;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getAttentionMsg() {
        return attentionMsg;
    }

    public void setAttentionMsg(int attentionMsg) {
        this.attentionMsg = attentionMsg;
    }


}
