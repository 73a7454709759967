package com.bridarex.school.model;

import java.util.Date;

/**
 * One day of the sign-in calendar: the sign-in and sign-out text shown under the date (a time
 * such as "08:12" or a hint such as "no sign-in") and a flag for each line. Flag 1 is the normal
 * style; the readers draw any other value as an alert. As in BabySignTime, both flags start at 1.
 */
public class DaySignRecord {

    private Date date;
    private String signInText;
    private String signOutText;
    private int signInFlag = 1;
    private int signOutFlag = 1;

    public DaySignRecord(Date date, String signInText, String signOutText) {
        this.date = date;
        this.signInText = signInText;
        this.signOutText = signOutText;
    }

    public String getSignInText() {
        return signInText;
    }

    public String getSignOutText() {
        return signOutText;
    }

    public void setSignOutText(String signOutText) {
        this.signOutText = signOutText;
    }

    public int getSignInFlag() {
        return signInFlag;
    }

    public void setSignInFlag(int signInFlag) {
        this.signInFlag = signInFlag;
    }

    public int getSignOutFlag() {
        return signOutFlag;
    }

    public void setSignOutFlag(int signOutFlag) {
        this.signOutFlag = signOutFlag;
    }
}
