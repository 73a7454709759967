/*
 * Models one child as seen by a parent account: names, class and school, study and follow status,
 * join-verification texts and level info. Status codes are Strings that are compared against the
 * constants declared at the top. Every String field starts as an empty string or a status default,
 * so getters return non-null until a setter is given null. getBabyid and getNickNameOrTrueName
 * derive their values from other fields and hold none of their own.
 */
package com.bridarex.model;

import android.text.TextUtils;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

public class BabyInfo implements KeepClass,Serializable
{
	/**
	 * NOMAL, NO_JOIN_SCHOOL and JOIN_SCHOOL_REVIEWING are the values of studystatus; NOMAL equals
	 * its default "1".
	 */
	public static final String NOMAL = "1";
	public static final String NO_JOIN_SCHOOL = "0";/** 加入班级过程中的各种状态 */
	public static final String JOIN_SCHOOL_REVIEWING = "2";

	/**
	 * Compared against iscarestudent; it holds the same "0" as NO_JOIN_SCHOOL, but the two
	 * constants apply to different fields.
	 */
	public static final String PARENT_NOT_CARE = "0"; // 家长没有关注学生
	private static final long serialVersionUID = -8373781899448904761L;
	private String birthday = "";
	private String truename = "";
	private String nickname = "";
	private String classname = "";
	private String babyuid = "";
	private String studentid = "";
	private String studystatus ="1";// 学生状态(0:未加入班级 1:正常 2:加入班级待审核)
	/**
	 * Defaults to "1", so a child counts as followed unless the data says otherwise.
	 */
	private String iscarestudent="1";// 是否关注studentUid的学生0未关注，1关注中'
	private String verifytitle="";// 等待审核的标题
	private String verifycontenttitle="";
	private String verifycontent="";// 等待审核的内容
	private boolean isnew;//是否是新宝宝（注册）
	/**
	 * An unset value stays 0, which is neither of the two methods listed.
	 */
	private int verifyid;//验证方式1 :老师发布通知加入班级，2：学生编号和验证码加入班级
    private String parenttype = "";// 0爸爸1妈妈2爷爷3奶奶4外公5外婆 6其它
	private String schoolname = "";
	private String lastaccesstime = "";
	private String babysex = "";
	private String pictureurl="";
	private String gradename="";
	private String isgraduated="";
	private String birthdayStr="";
    /**
     * Starts as an empty BabyInfoLevel, so getLevelinfo returns non-null until the setter is
     * passed null.
     */
    private BabyInfoLevel levelinfo = new BabyInfoLevel();  //等级信息
	private String unreadnum ="";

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
	 * Matches "male" without regard to case, so "Male" or "MALE" gives true, while an empty string
	 * or any other value gives false and an unknown sex reads as not a boy.
	 */
	public boolean isBoy()
	{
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

	public String getGradename()
	{
		return gradename;
	}

	public void setGradename(String gradename)
	{
		this.gradename = gradename;
	}
	public String getIsgraduated()
	{
		return isgraduated;
	}

	public void setIsgraduated(String isgraduated)
	{
		this.isgraduated = isgraduated;
	}

	public String getUnreadnum() {
		return unreadnum;
	}
	public void setUnreadnum(String unreadnum) {
		this.unreadnum = unreadnum;
	}

	/**
	 * Falls back to truename when nickname is null or empty; for example, nickname "" with
	 * truename "T" gives "T".
	 */
	public String getNickNameOrTrueName()
	{
		return TextUtils.isEmpty(nickname) ? truename: nickname;
	}
	public String getBabyuid() {
		return babyuid;
	}
	/**
	 * Returns studentid, not babyuid; BabyInfoList.removeCurBaby matches children by this value.
	 */
	public String getBabyid() {
		return getStudentid();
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
