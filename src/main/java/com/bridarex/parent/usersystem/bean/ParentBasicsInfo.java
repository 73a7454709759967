package com.bridarex.parent.usersystem.bean;

import com.bridarex.model.LevelInfo;
import java.io.Serializable;

/**
 * The signed-in parent's basic profile (name, birthday, school, class, level).
 */
public class ParentBasicsInfo implements Serializable {

    private String userid;
    private String truename;
    private String birthday;
    private String schoolid;
    private String classid;
    private LevelInfo levelInfo;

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
}
