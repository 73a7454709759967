/*
 * Holds one attendance-card message item: its time as a long, plus title, student name, card,
 * operator name and reason strings, filled by the model's parser and read by the list item holder.
 */
package com.bridarex.remind.inter.sign.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.bean.BaseBean;

public class SignMsgBean extends BaseBean implements KeepClass {

    /**
     * Millisecond value taken from the item's operateTime; it stays 0 when that key is absent,
     * since parsing uses optLong.
     */
    private long time;
    private String title;
    private String studentName;
    private String signCard;
    private String optUserName;
    private String optReason;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so setters can be chained; setTime returns void, so a chain cannot include it.
     */
    public SignMsgBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getStudentName() {
        return studentName;
    }

    public SignMsgBean setStudentName(String studentName) {
        this.studentName = studentName;
        return this;
    }

    public String getSignCard() {
        return signCard;
    }

    public SignMsgBean setSignCard(String signCard) {
        this.signCard = signCard;
        return this;
    }

    public String getOptUserName() {
        return optUserName;
    }

    public SignMsgBean setOptUserName(String optUserName) {
        this.optUserName = optUserName;
        return this;
    }

    public String getOptReason() {
        return optReason;
    }

    public SignMsgBean setOptReason(String optReason) {
        this.optReason = optReason;
        return this;
    }
}
