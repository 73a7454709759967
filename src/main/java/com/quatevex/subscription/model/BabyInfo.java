/*
 * Holds one child's profile as the server sends it: name, class, school, status flags,
 * verification text and an optional level record. Every String field starts as "", so its getter
 * returns "" rather than null until a setter stores null; levelinfo has no default. A few methods
 * derive values: getBabyid returns the student id, isBoy tests babysex, and getNickNameOrTrueName
 * picks a display name.
 */
package com.quatevex.subscription.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BabyInfo implements Serializable {

    /**
     * These codes are compared as strings. NO_JOIN_SCHOOL and PARENT_NOT_CARE are both "0", so an
     * equality test cannot tell which of the two was meant.
     */
    public final static String JOIN_SCHOOL_REVIEWING = "2";
    public final static String NOMAL = "1";
    public final static String NO_JOIN_SCHOOL = "0";
    public final static String PARENT_NOT_CARE = "0";

    /**
     * Changing this id makes instances serialized under the old id fail to deserialize.
     */
    private static final long serialVersionUID = -8373781899448904761L;

    private boolean isnew;
    private BabyInfoLevel levelinfo;

    private String birthday = "";
    private String truename = "";
    private String nickname = "";
    private String classname = "";
    private String babyuid = "";
    private String studentid = "";
    /**
     * It starts as NOMAL, so a record whose status is never set reads as the normal status.
     */
    private String studystatus = NOMAL; // 就读状态 1:正常
    private String iscarestudent = "1"; // 是否关注宝贝 0:未关注 1:关注
    /**
     * Defaults to 0 when never set.
     */
    private int verifyid;
    private String verifytitle = "";
    private String verifycontenttitle = "";

    private String verifycontent = "";
    private String parenttype = "";
    private String schoolname = "";
    private String lastaccesstime = "";
    private String babysex = "";
    private String imgroupid = "";
    private String givestate = "";
    private String pictureurl = "";
    private String gradename = "";
    private String isgraduated = "";
    private String unreadnum = "";

    public boolean isnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public BabyInfoLevel getLevelinfo() {
        return levelinfo;
    }

    public void setLevelinfo(BabyInfoLevel levelinfo) {
        this.levelinfo = levelinfo;
    }

    /**
     * Stored apart from birthday, and neither one is derived from the other.
     */
    private String birthdayStr = "";

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    /**
     * Returns studentid, not babyuid. BabyInfoList.removeCurBaby matches on this value.
     */
    public String getBabyid() {
        return getStudentid();
    }

    public String getParenttype() {
        return parenttype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getLastaccesstime() {
        return lastaccesstime;
    }

    public void setLastaccesstime(String lastaccesstime) {
        this.lastaccesstime = lastaccesstime;
    }

    /**
     * Case-insensitive match on "male", so "Male" and "MALE" count as a boy. Empty or any other
     * value gives false.
     */
    public boolean isBoy() {
        return "male".equalsIgnoreCase(babysex);
    }

    public String getBabysex() {
        return babysex;
    }

    public void setBabysex(String babysex) {
        this.babysex = babysex;
    }

    public String getImgroupid() {
        return imgroupid;
    }

    public void setImgroupid(String imgroupid) {
        this.imgroupid = imgroupid;
    }

    public String getGivestate() {
        return givestate;
    }

    public void setGivestate(String givestate) {
        this.givestate = givestate;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getIsgraduated() {
        return isgraduated;
    }

    public void setIsgraduated(String isgraduated) {
        this.isgraduated = isgraduated;
    }

    public String getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(String unreadnum) {
        this.unreadnum = unreadnum;
    }

    /**
     * An empty or null nickname falls back to truename. For example, nickname "" with truename
     * "Li" gives "Li".
     */
    public String getNickNameOrTrueName() {
        return TextUtils.isEmpty(nickname) ? truename : nickname;
    }

    public String getBabyuid() {
        return babyuid;
    }

    public void setBabyuid(String babyuid) {
        this.babyuid = babyuid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getStudystatus() {
        return studystatus;
    }

    public void setStudystatus(String studystatus) {
        this.studystatus = studystatus;
    }

    public String getIscarestudent() {
        return iscarestudent;
    }

    public void setIscarestudent(String iscarestudent) {
        this.iscarestudent = iscarestudent;
    }

    public int getVerifyid() {
        return verifyid;
    }

    public void setVerifyid(int verifyid) {
        this.verifyid = verifyid;
    }

    public String getVerifytitle() {
        return verifytitle;
    }

    public void setVerifytitle(String verifytitle) {
        this.verifytitle = verifytitle;
    }

    public String getVerifycontent() {
        return verifycontent;
    }

    public void setVerifycontent(String verifycontent) {
        this.verifycontent = verifycontent;
    }

    public String getVerifycontenttitle() {
        return verifycontenttitle;
    }

    public void setVerifycontenttitle(String verifycontenttitle) {
        this.verifycontenttitle = verifycontenttitle;
    }

}
