/*
 * Carries one user's session and profile values as strings plus a login flag, each behind a plain
 * getter and setter with no checks; it is Serializable, so a filled instance can be stored and
 * restored whole.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Keep fixed so previously written instances still deserialize; fields that a stream lacks
     * come back null, not "", because field initializers do not run on deserialization.
     */
    private static final long serialVersionUID = 3580239131434993383L;
    /**
     * Starts as an empty string, like every string field through ssid; baby_id, student_uid,
     * school_id and user_type have no initializer and are null until set.
     */
    private String globaltoken = "";
    // 用户账号（手机号）
    private String phonenumber = "";
    // 用户密码
    private String impassword = "";
    //用户昵称
    private String nickname = "";
    // IM账号（手机号）
    private String imaccount = "";
    private String appkey = "";
    // 用户ID
    private String userid = "";
    //头像地址
    private String pictureurl = "";
    //三方推送用户名
    private String pushcername = "";
    private String ssid = "";
    private String baby_id;
    private String student_uid;
    //学校标识
    private String school_id;
    //用户角色
    private String user_type;
    /**
     * False on a fresh instance and changed through setLogin; nothing here ties it to globaltoken,
     * so a filled token with the flag still false, or the reverse, is possible.
     */
    private boolean login=false;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getGlobaltoken() {
        return globaltoken;
    }

    public void setGlobaltoken(String globaltoken) {
        this.globaltoken = globaltoken;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getImpassword() {
        return impassword;
    }

    public void setImpassword(String impassword) {
        this.impassword = impassword;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImaccount() {
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getPushcername() {
        return pushcername;
    }

    public void setPushcername(String pushcername) {
        this.pushcername = pushcername;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

	/**
	 * Accessor names keep the field's underscore, so the bean property is baby_id; the same holds
	 * for student_uid, school_id and user_type below.
	 */
	public String getBaby_id() {
		return baby_id;
	}

	public void setBaby_id(String baby_id) {
		this.baby_id = baby_id;
	}

	public String getStudent_uid() {
		return student_uid;
	}

	public void setStudent_uid(String student_uid) {
		this.student_uid = student_uid;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

}
