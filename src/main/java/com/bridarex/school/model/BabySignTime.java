/*
 * Holds one sign-in and sign-out record: the two time strings, a flag for each, a leave value and
 * an optional date. The three constructors differ only in whether they also set leave or date.
 */
package com.bridarex.school.model;

import java.util.Date;

/**
 * desc:宝贝签到的model
 */

public class BabySignTime   {
    /**
     * Both strings start empty, but every constructor overwrites them with its arguments, which
     * may be null.
     */
    private String signin = "";
    private String signout = "";
    private int flagin;
    private int flagout;
    /**
     * Stays 0 unless the constructor taking a leave argument, or setLeave, sets it.
     */
    private int leave = 0;
    /**
     * Only the Date constructor or setDate fills this; otherwise it stays null.
     */
    private Date date;

    public BabySignTime(String signin, String signout) {
        this.signin = signin;
        this.signout = signout;
        // Every constructor sets both flags to 1 rather than leaving the int default of 0; only
        // the setters change them afterwards.
        flagin = 1;
        flagout = 1;
    }

    public BabySignTime(String signin, String signout,int leave) {
        this.signin = signin;
        this.signout = signout;
        flagin = 1;
        flagout = 1;
        this.leave = leave;
    }

    public BabySignTime(Date date, String signin, String signout) {
        this.date = date;
        this.signin = signin;
        this.signout = signout;
        flagin = 1;
        flagout = 1;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getSignout() {
        return signout;
    }

    public void setSignout(String signout) {
        this.signout = signout;
    }

    public int getFlagin() {
        return flagin;
    }

    public void setFlagin(int flagin) {
        this.flagin = flagin;
    }

    public int getFlagout() {
        return flagout;
    }

    public void setFlagout(int flagout) {
        this.flagout = flagout;
    }

}
