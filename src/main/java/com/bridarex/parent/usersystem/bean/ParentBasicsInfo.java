/*
 * Holds the parent profile as plain fields: the user, school and class ids; true name and
 * nickname; birthday; picture url; a level object; and an IM account, password, timer and a QQ IM
 * object. Each field has a plain getter and setter, and values are stored as given, with no
 * parsing of the birthday or timer strings.
 */
package com.bridarex.parent.usersystem.bean;

import com.bridarex.model.LevelInfo;
import com.bridarex.model.QQImInfo;
import java.io.Serializable;

/**
 * The signed-in parent's basic profile (name, birthday, school, class, level, nickname, picture)
 * and IM credentials.
 */
public class ParentBasicsInfo implements Serializable {

    private String userid;
    private String truename;
    private String birthday;
    private String schoolid;
    private String classid;
    /**
     * A nested object that stays null until set, so readers must check it before use.
     */
    private LevelInfo levelInfo;
    private String nickname;
    private String pictureurl;
    private String imaccount;
    /**
     * The IM password is held as a plain String inside a Serializable bean, so it goes wherever
     * the object is serialized.
     */
    private String impassword;
    private String imtimer;
    /**
     * Set separately from imaccount and impassword; nothing here keeps the two sets of IM data in
     * step.
     */
    private QQImInfo qiminfo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getImaccount() {
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    public String getImpassword() {
        return impassword;
    }

    public void setImpassword(String impassword) {
        this.impassword = impassword;
    }

    public String getImtimer() {
        return imtimer;
    }

    public void setImtimer(String imtimer) {
        this.imtimer = imtimer;
    }

    public QQImInfo getQiminfo() {
        return qiminfo;
    }

    public void setQiminfo(QQImInfo qiminfo) {
        this.qiminfo = qiminfo;
    }
}
