/*
 * Holds one day's attendance record: sign-in and sign-out flags and times, late, early-leave and
 * unplanned flags, and morning and afternoon leave flags. Two values are derived rather than just
 * stored: getDayOfMonth parses the day from a string, and isLeave recomputes allDayLeave from the
 * two half-day flags. MonthSignBean keys these records by their date string.
 */
package com.bridarex.school.model;

import android.text.TextUtils;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.Date;

/**
 * @introduction:日历数据对象
 */
public class CalendarSignBean implements KeepClass,Serializable {

    /**
     * getDayOfMonth reads characters 8 and 9 of this text as the day, which fits a yyyy-MM-dd
     * layout.
     */
    private String date;
    /**
     * 请假标识   0 未请假    1 请假（上午或下午）
     */
    private int allDayLeave = 0;
    /**
     * 签到统计  1 签到   0 未签到
     */
    private int signflag;
    /**
     * 签到标识 0 :未签到   1:表示签到
     */
    private int signinflag;
    /**
     * 签退标识 0:未签到   1:表示签到
     */
    private int signoutflag;
    /**
     * 迟到标识  0 正常      1  迟到
     */
    private int lateflag;
    /**
     * 早退标识   0正常   1早退
     */
    private int earlyflag;
    /**
     * 计划外签到标识  0 正常      1  计划外
     */
    private int outofplanflag;

    /**
     * 签到时间
     */
    private String signintime;
    /**
     * 签退时间
     */
    private String signouttime;

    /**
     * 早上请假标识  0 未请假   1请假
     */
    private int amleaveflag;
    /**
     * 下午请假标识  0 未请假   1请假
     */
    private int pmleaveflag;

    private  Date dates;

    /**
     * The getter recomputes this on every call, so a value passed to setDayOfMonth is replaced the
     * next time getDayOfMonth runs.
     */
    private int dayOfMonth;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAllDayLeave() {
        return allDayLeave;
    }

    public void setAllDayLeave(int allDayLeave) {
        this.allDayLeave = allDayLeave;
    }

    public int getSignflag() {
        return signflag;
    }

    public void setSignflag(int signflag) {
        this.signflag = signflag;
    }

    public int getSigninflag() {
        return signinflag;
    }

    public void setSigninflag(int signinflag) {
        this.signinflag = signinflag;
    }

    public int getSignoutflag() {
        return signoutflag;
    }

    public void setSignoutflag(int signoutflag) {
        this.signoutflag = signoutflag;
    }

    public int getLateflag() {
        return lateflag;
    }

    public void setLateflag(int lateflag) {
        this.lateflag = lateflag;
    }

    public int getEarlyflag() {
        return earlyflag;
    }

    public void setEarlyflag(int earlyflag) {
        this.earlyflag = earlyflag;
    }

    public int getOutofplanflag() {
        return outofplanflag;
    }

    public void setOutofplanflag(int outofplanflag) {
        this.outofplanflag = outofplanflag;
    }

    public String getSignintime() {
        return signintime;
    }

    public void setSignintime(String signintime) {
        this.signintime = signintime;
    }

    public String getSignouttime() {
        return signouttime;
    }

    public void setSignouttime(String signouttime) {
        this.signouttime = signouttime;
    }

    public int getAmleaveflag() {
        return amleaveflag;
    }

    public void setAmleaveflag(int amleaveflag) {
        this.amleaveflag = amleaveflag;
    }

    public int getPmleaveflag() {
        return pmleaveflag;
    }

    public void setPmleaveflag(int pmleaveflag) {
        this.pmleaveflag = pmleaveflag;
    }

    public int getDayOfMonth() {
        // Picks date when it is non-empty and signintime otherwise, then parses characters 8 to 9;
        // the pair "07" yields 7. Fewer than 10 characters throws StringIndexOutOfBoundsException,
        // a non-digit pair throws NumberFormatException, and an empty date with a null signintime
        // throws NullPointerException.
        this.dayOfMonth = Integer.parseInt(!TextUtils.isEmpty(date)?date.substring(8, 10):signintime.substring(8, 10));
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * 判断当天是否请假（上午或下午请假即为1）
     */
    public int isLeave(){
        // Either half-day flag equal to 1 marks the day as leave, and any other value counts as
        // none. The result overwrites allDayLeave, so a value from setAllDayLeave lasts only until
        // this runs.
        if (this.amleaveflag!=1&&this.pmleaveflag!=1){
            allDayLeave = 0;
        }else{
            allDayLeave = 1;
        }
        return allDayLeave;
    }
}
