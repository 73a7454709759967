/*
 * Keeps a teacher's profile as eleven fields with one getter and one setter each; setters store
 * their argument unchanged and getters return it, so absent text fields read as null and
 * isshowphone reads as 0.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 老师档案: a teacher's profile as the teacher page shows it; the phone is shown only when isshowphone is 1.
 */
public class TeacherInfo implements KeepClass, Serializable {
    private String username;
    /**
     * sex and teachertype are free text as received, not enums, so callers compare strings and
     * must allow for null.
     */
    private String sex;
    private String pictureurl;
    private String teachertype;
    /**
     * The phone is stored even when isshowphone is not 1; getPhone does no hiding, so any view
     * that shows it must test the flag itself.
     */
    private String phone;
    private int isshowphone;
    private String graduate;
    private String honour;
    private String presence;
    private String profile;
    /**
     * The level is a nested UserLevel object held by reference; it is null when the answer has
     * none, so read it with a null check.
     */
    private UserLevel userlevelinfo;

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public String getTeachertype() {
        return teachertype;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsshowphone() {
        return isshowphone;
    }

    public String getGraduate() {
        return graduate;
    }

    public String getHonour() {
        return honour;
    }

    public String getPresence() {
        return presence;
    }

    public String getProfile() {
        return profile;
    }

    public UserLevel getUserlevelinfo() {
        return userlevelinfo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public void setTeachertype(String teachertype) {
        this.teachertype = teachertype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsshowphone(int isshowphone) {
        this.isshowphone = isshowphone;
    }

    public void setGraduate(String graduate) {
        this.graduate = graduate;
    }

    public void setHonour(String honour) {
        this.honour = honour;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setUserlevelinfo(UserLevel userlevelinfo) {
        this.userlevelinfo = userlevelinfo;
    }
}
