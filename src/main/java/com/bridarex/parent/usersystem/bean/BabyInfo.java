/*
 * Serializable description of one child in a parent's account, with string constants for the codes
 * its status fields hold. Most string fields start as "", so getters return "" rather than null
 * when unset; schoolid is the exception. The int fields start at 0. The name helpers prefer the
 * nickname over the real name. TaskPresenter matches entries by babyuid and studentid.
 */
package com.bridarex.parent.usersystem.bean;

import android.text.TextUtils;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class BabyInfo implements KeepClass, Serializable {

    /**
     * 宝宝是否已经毕业
     */
    public static final String GRADUATED = "1";//毕业

    /**
     * 是否已经加入学校
     */
    public static final String NO_JOIN_SCHOOL = "0";//未加入
    /**
     * These values sit beside NO_JOIN_SCHOOL as string codes. GRADUATED and NORMAL both equal "1",
     * so a value's meaning depends on which field it came from.
     */
    public static final String JOIN_SCHOOL_REVIEWING = "2";//待审核
    public static final String JOIN_SCHOOL_UNPASS = "3";//未通过

    /**
     * 该宝宝是否正常
     */
    public static final String NORMAL = "1";//正常

    //家长身份
    public static final String PARENT_NOT_CARE = "0";//非关心人(未认证家长)


    /**
     * Changing this value makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -8373781899448904761L;
    /**
     * Strings start as "", so TextUtils.isEmpty checks and toString never meet null for these
     * fields unless a setter passes null.
     */
    private String birthday = "";//生日
    private String truename = "";//真名
    private String nickname = "";//昵称
    private String classname = "";//班级名称
    private String babyuid = "";//宝宝uid
    private String studentid = "";//学生uid
    /**
     * Defaults to NORMAL ("1"); getSchoolInfo sends this value with the studentid.
     */
    private String studystatus = NORMAL;//学习状态
    /**
     * Defaults to "1"; the existing comment gives "0" as the other value.
     */
    private String iscarestudent = "1";//是否关心该学生 0:不是;1:是
    private String verifytitle = "";//认证信息
    /**
     * Stays 0 until set.
     */
    private int verifyid;//认证id
    private String verifycontenttitle = "";//认证引导语
    private String verifycontent = "";
    private String parenttype = "";
    private String schoolname = "";//学校名称
    private String lastaccesstime = "";//最后一次浏览时间
    private String babysex = "";//宝宝性别

    private String pictureurl = "";//宝宝头像
    private String gradename = "";//年级名称
    private String isgraduated = "";//宝宝是否 已经毕业
    private String birthdayStr = "";
    /**
     * Never null by default; only setLevelinfo(null) can make it null.
     */
    private BabyInfoLevel levelinfo = new BabyInfoLevel();
    private boolean isnew;
    private String unreadnum = ""; // 未读消息数量
    /**
     * Has no initializer, so it is null until set, unlike the other strings.
     */
    private String schoolid;
    /**
     * Stays 0 until set.
     */
    private int source;//来源

    /**
     * Not transient, so it is serialized with the other fields.
     */
    private boolean isSelect;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean mSelect) {
        this.isSelect = mSelect;
    }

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
     * Compares with "male" ignoring case, e.g. "MALE" gives true; "", "female" and null give
     * false, since the constant is on the left.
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
     * 获取昵称或真实姓名，昵称为空才返回真实姓名
     */
    public String getNickNameOrTrueName() {
        // If both names are empty the result is "".
        return TextUtils.isEmpty(nickname) ? truename : nickname;
    }

    /**
     * Falls back to defaultName only when both names are empty. Example: nickname "", truename "T"
     * gives "T"; both "" with default "D" gives "D".
     */
    public String getNickNameOrTrueName(String defaultName) {
        return TextUtils.isEmpty(truename) && TextUtils.isEmpty(nickname) ? defaultName
                : TextUtils.isEmpty(nickname) ? truename : nickname;
    }

    public String getBabyuid() {
        return babyuid;
    }

    /**
     * Stores into babyuid, the key that TaskPresenter and BabyInfoList compare.
     */
    public void setBabyuid(String babyid) {
        this.babyuid = babyid;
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

    public void setVerifyid(int verifyId) {
        this.verifyid = verifyId;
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // TaskPresenter logs instances with this; levelinfo prints through its own toString.
        return "BabyInfo{" +
                "birthday='" + birthday + '\'' +
                ", truename='" + truename + '\'' +
                ", nickname='" + nickname + '\'' +
                ", classname='" + classname + '\'' +
                ", babyuid='" + babyuid + '\'' +
                ", studentid='" + studentid + '\'' +
                ", studystatus='" + studystatus + '\'' +
                ", iscarestudent='" + iscarestudent + '\'' +
                ", verifytitle='" + verifytitle + '\'' +
                ", verifyid=" + verifyid +
                ", verifycontenttitle='" + verifycontenttitle + '\'' +
                ", verifycontent='" + verifycontent + '\'' +
                ", parenttype='" + parenttype + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", lastaccesstime='" + lastaccesstime + '\'' +
                ", babysex='" + babysex + '\'' +
                ", pictureurl='" + pictureurl + '\'' +
                ", gradename='" + gradename + '\'' +
                ", isgraduated='" + isgraduated + '\'' +
                ", birthdayStr='" + birthdayStr + '\'' +
                ", levelinfo=" + levelinfo +
                ", isnew=" + isnew +
                ", unreadnum='" + unreadnum + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
