/*
 * Reply holding one teacher's archive on top of RetMessage's return code and message: name, phone,
 * graduation field, profile text, a picture address, a sex code and two picture lists. The
 * accessors store and return values unchanged.
 */
package com.elraro.entity.ret;

import java.util.ArrayList;

/**
 * Answer to the teacher's archive request (1005): the teacher's card, honour pictures and class
 * presence pictures that the old ArchivesActivity shows. sex 0 is female.
 */
public class RetTeacherArchives extends RetMessage {

    private String username;
    private String phone;
    private String graduate;
    private String profile;
    private String pictureurl;
    /**
     * An int code that reads 0, the female value, until it is set.
     */
    private int sex;
    /**
     * Both lists start empty rather than null, so an answer without them still yields an empty
     * list. A setter given null replaces that empty list with null.
     */
    private ArrayList<String> honourList = new ArrayList<>();
    private ArrayList<String> presence = new ArrayList<>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGraduate() {
        return graduate;
    }

    public void setGraduate(String graduate) {
        this.graduate = graduate;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public ArrayList<String> getHonourList() {
        return honourList;
    }

    public void setHonourList(ArrayList<String> honourList) {
        // Replaces the list by reference, with no copy and no null check.
        this.honourList = honourList;
    }

    public ArrayList<String> getPresence() {
        return presence;
    }

    public void setPresence(ArrayList<String> presence) {
        this.presence = presence;
    }
}
