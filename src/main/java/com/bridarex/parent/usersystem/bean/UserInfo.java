/*
 * Holds the signed-in user's account, tokens and profile as plain fields: a global token, access
 * and refresh tokens with a ttl, IM credentials, an app key, the user, baby, student and school
 * ids, the user type, a login flag and cached notice settings. The getters and setters only store
 * and return values; nothing checks, refreshes or expires the tokens.
 */
package com.bridarex.parent.usersystem.bean;

import java.io.Serializable;

/**
 * The signed-in user: account, session tokens and profile. isLogin() is set only by the login flow.
 */
public class UserInfo implements Serializable {

    private String globaltoken;
    /**
     * Starts as an empty string rather than null, so getPhonenumber returns "" on a fresh object
     * until it is set; every other String field starts as null.
     */
    private String phonenumber = "";
    /**
     * The IM password is kept as a plain String in this Serializable object.
     */
    private String impassword;
    private String nickname;
    private String imaccount;
    private String appkey;
    private String userid;
    private String pictureurl;
    private String pushcername;
    private String ssid;
    /**
     * The access and refresh tokens are set independently; replacing one changes neither the other
     * nor ttl.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * Stored as given; nothing here turns it into an expiry time or compares it with the clock.
     */
    private long ttl;
    private String relationCode;
    /**
     * These four fields keep their underscore names in the accessors: getBaby_id, getStudent_uid,
     * getSchool_id and getUser_type.
     */
    private String baby_id;
    private String student_uid;
    private String school_id;
    /**
     * Kept as a String, unlike the int userType of UploadData, so copying a value between the two
     * needs a conversion.
     */
    private String user_type;
    /**
     * Defaults to false. Because the field is named login, the accessors are isLogin and setLogin.
     */
    private boolean login;
    /** The user's notice settings (the settings screens read and cache them here). */
    private com.quatevex.subscription.model.NewUrlConfig.UserSettings userSettings;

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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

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

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public com.quatevex.subscription.model.NewUrlConfig.UserSettings getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(com.quatevex.subscription.model.NewUrlConfig.UserSettings userSettings) {
        this.userSettings = userSettings;
    }
}
