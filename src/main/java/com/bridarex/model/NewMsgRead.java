/*
 * Keeps unread badge counts, one int field per module. Counts arrive either by numeric message
 * type through setMsgCount or by module code string through updateMsgCount; both route to the same
 * setters, so a later call for a module replaces the earlier count rather than adding to it.
 * Several counters have no getter and are read only in aggregate through getSignCnt and
 * getMessageCnt. Every counter starts at 0.
 */
package com.bridarex.model;

import com.quatevex.common.utils.LogUtil;

import java.io.Serializable;

public class NewMsgRead implements Serializable {
    /**
     * Counters are plain ints with no bounds; setters store negatives or any other value exactly
     * as given.
     */
    private int notice;//通知
    private int news;//家园联系
    private int sign;//签到
    private int rollcall;//点名
    private int pickupAdd;//接送
    private int pickupComplete;//接送
    private int activity;//活动
    private int lifeRecord;//健康记录
    private int course;//课程
    private int recipe;//食谱

    /**
     * These six counters are written by types 8 to 13 and have no getters; getMessageCnt is their
     * only read path.
     */
    private int family_add;
    private int family_remove;
    private int family_modify;
    private int baby_modify;
    private int act_apply;
    private int act_cancel;

    /**
     * Written by type 60, separate from homework, which type 57 sets.
     */
    private int submitHomework;

    private int livemsg;//直播

    private int myWallet;//积分钱包

    private int systemNotice;//系统消息
    /**
     * Stored and returned unchanged; no counter is tied to it, so setting a new id leaves every
     * count as it was.
     */
    private String curBabyId;
    /**
     * Type codes: 31 chargeBill, 38 insurance, 37 ding, 39 education, 41 coupon; insurance, ding
     * and education can also be set through updateMsgCount.
     */
    private int chargeBill;//收费单红点
    private int insurance;//保险红点
    private int ding;//收到顶
    private int education;//一封家书
    private int coupon;//优惠券
    /**
     * Type 45 writes dayOff and type 44 writes dayOffMessage; the two counters are independent.
     */
    private int dayOff;
    private int dayOffMessage;//消息中心请假红点
    /**
     * Type 50 writes tongcheng, type 55 writes nearBy and type 51 writes contactBook.
     */
    private int tongcheng;//同城
    private int nearBy;//附近
    private int contactBook;//家园联系表
    private int homework;//作业
    /**
     * Neither dispatcher sets this counter; only setQuestion writes it.
     */
    private int question; //科学育儿

    private int paymentMsg;  //缴费消息
    /**
     * Types 68, 69 and 70 write paymentMsg, joinSchoolCheckMsg and newCouponMsg respectively.
     */
    private int joinSchoolCheckMsg; // 入学审核消息
    private int newCouponMsg; // 新优惠券消息

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public String getCurBabyId() {
        return curBabyId;
    }

    public void setCurBabyId(String curBabyId) {
        this.curBabyId = curBabyId;
    }

    /**
     * Maps a numeric message type to one counter and replaces that counter with num. The checks
     * compare distinct constants, so their order does not matter, and a type with no branch, such
     * as 4 or 18, changes nothing. For example setMsgCount(14, 2) then setMsgCount(16, 1) makes
     * getSignCnt return 3.
     */
    public void setMsgCount(int type, int num) {
        if (1 == type)
            setNotice(num);
        else if (2 == type)
            setNews(num);
        else if (6 == type)
            setCourse(num);
        else if (7 == type)
            setRecipe(num);
        else if (3 == type)
            setActivity(num);
        else if (14 == type) {
            setSign(num);
        } else if (15 == type)
            setRollcall(num);
        else if (16 == type)
            setPickupAdd(num);
        else if (17 == type)
            setPickupComplete(num);
        else if (8 == type)
            setFamily_add(num);
        else if (9 == type)
            setFamily_remove(num);
        else if (10 == type)
            setFamily_modify(num);
        else if (11 == type)
            setBaby_modify(num);
        else if (12 == type)
            setAct_apply(num);
        else if (13 == type)
            setAct_cancel(num);
        else if (19 == type) {
            setLifeRecord(num);
        }else if (21 == type) {
            setSystemNotice(num);
        }else if (26 == type) {
            setMyWallet(num);
        }else if (31 == type) {
            setChargeBill(num);
        }else if (38 == type){
            setInsurance(num);
        }else if (37 == type){
            setDing(num);
        }else if (39 == type){
            setEducation(num);
        }else if (41 == type){
            setCoupon(num);
        }else if (44 == type){
            setDayOffMessage(num);
        }else if(45 == type){
            setDayOff(num);
        }else if (50 == type){
            setTongcheng(num);
        }else if (55 == type){
            setNearBy(num);
        }else if(51 == type){
            setContactBook(num);
        }else if(57 == type){
            // setHomework returns this, but the result is discarded here.
            setHomework(num);
        }else if(60 == type){
          setSubmitHomework(num);
        }else if(61 == type){
            setLiveMsg(num);
        }else if(68 == type){
            setPaymentMsg(num);
        }else if(69 == type){
            setJoinSchoolCheckMsg(num);
        }else if(70 == type){
            setNewCouponMsg(num);
        }
        // Runs on every call, whether or not a branch matched, and logs at error level.
        LogUtil.error("NewMsgRead", "dev bindViewData type =" + type + ",num = " + num);
    }
    public int getSubmitHomework() {
        return submitHomework;
    }

    public void setSubmitHomework(int submitHomework) {
        this.submitHomework = submitHomework;
    }

    /**
     * Named setLiveMsg while the getter is getLivemsg; type 61 reaches it.
     */
    public void setLiveMsg(int livemsg) {
        this.livemsg = livemsg;
    }

    public int getLivemsg() {
        return livemsg;
    }


    public int getPaymentMsg() { return paymentMsg; }

    public void setPaymentMsg(int paymentMsg) { this.paymentMsg = paymentMsg; }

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

    public void setSign(int sign) {
        this.sign = sign;
    }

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

    public int getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(int systemNotice) {
        this.systemNotice = systemNotice;
    }

    /**
     * Sums the sign-in, roll-call and two pickup counters written by types 14 to 17. Example: sign
     * 2, rollcall 0, pickupAdd 1, pickupComplete 1 gives 4.
     */
    public int getSignCnt() {
        return sign + pickupAdd + pickupComplete + rollcall;
    }

    /**
     * Sums the six family and activity-registration counters written by types 8 to 13; for example
     * family_add 1 and act_cancel 2 with the rest at 0 gives 3.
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

    public int getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(int myWallet) {
        this.myWallet = myWallet;
    }

    public int getChargeBill() {
        return chargeBill;
    }

    public void setChargeBill(int chargeBill) {
        this.chargeBill = chargeBill;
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

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    /**
     * Neither dispatcher has a branch for communit; only setCommunit changes it.
     */
    public int getCommunit() {
        return communit;
    }

    public void setCommunit(int communit) {
        this.communit = communit;
    }

    /**
     * Declared after its accessors, which Java allows; like every counter here it starts at 0.
     */
    private int communit;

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

    public int getDayOffMessage() {
        return dayOffMessage;
    }

    public void setDayOffMessage(int dayOffMessage) {
        this.dayOffMessage = dayOffMessage;
    }

    public int getTongcheng() {
        return tongcheng;
    }

    public void setTongcheng(int tongcheng) {
        this.tongcheng = tongcheng;
    }

    public int getNearBy() {
        return nearBy;
    }

    public void setNearBy(int nearBy) {
        this.nearBy = nearBy;
    }

    public int getContactBook() {
        return contactBook;
    }

    public void setContactBook(int contactBook) {
        this.contactBook = contactBook;
    }

    public int getHomework() {
        return homework;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained.
     */
    public NewMsgRead setHomework(int homework) {
        this.homework = homework;
        return this;
    }

    public int getJoinSchoolCheckMsg() {
        return joinSchoolCheckMsg;
    }

    public void setJoinSchoolCheckMsg(int joinSchoolCheckMsg) {
        this.joinSchoolCheckMsg = joinSchoolCheckMsg;
    }

    public int getNewCouponMsg() {
        return newCouponMsg;
    }

    public void setNewCouponMsg(int newCouponMsg) {
        this.newCouponMsg = newCouponMsg;
    }

    /**
     * Updates a counter by module code string instead of numeric type. Matching calls equals on
     * the constant, so a null code matches nothing; an unknown code changes nothing and, unlike
     * setMsgCount, logs nothing. For example updateMsgCount("jz012000", 5) sets the sign counter
     * to 5, which then adds 5 to getSignCnt.
     */
    public void updateMsgCount(String code, int msgCount){
        //按模块编码更新角标数
        if("jz012000".equals(code)){
            setSign(msgCount);
        }
       else if("jz000002".equals(code)){
            setNews(msgCount);
        }
        else if("jz003000".equals(code)){
            setCourse(msgCount);
        }
        else if("jz004000".equals(code)){
            setRecipe(msgCount);
        }
        else if("jz030000".equals(code)){
            setInsurance(msgCount);
        }
        else if("jz031000".equals(code)){
            setEducation(msgCount);
        }
        else if("jz034000".equals(code)){
            setDayOff(msgCount);
        }
        else if("jz032000".equals(code)){
            setDing(msgCount);
        }
        else if("jz0290001".equals(code)){
            setMyWallet(msgCount);
        }
        else if("jz042000".equals(code)){
            setHomework(msgCount);
        }
    }
}
