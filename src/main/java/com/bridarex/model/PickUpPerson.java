package com.bridarex.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A family member allowed to pick the baby up from school: account, avatar, pick-up card and how
 * often they picked up.
 */
public class PickUpPerson implements Serializable {
    private String userid;
    private String username;
    private String userpic;
    private String sex;
    private String cardno;
    /** 0 until the member has activated the app. */
    private int isactive;
    /** 1 for the signed-in user's own entry. */
    private int isself;
    private int taketimes;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getSex() {
        return sex;
    }

    public String getCardno() {
        return cardno;
    }

    public int getIsactive() {
        return isactive;
    }

    public int getIsself() {
        return isself;
    }

    public int getTaketimes() {
        return taketimes;
    }

    /**
     * True once the member has an avatar picture of their own.
     */
    public boolean isUploadAvatar() {
        return !TextUtils.isEmpty(userpic);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public void setIsself(int isself) {
        this.isself = isself;
    }

    public void setTaketimes(int taketimes) {
        this.taketimes = taketimes;
    }
}
