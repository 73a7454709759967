/*
 * Reply carrying the signed-in parent's basic data on top of RetMessage's return code and message:
 * the user id, the IM account and its password, and the list of babies. Each accessor stores or
 * returns its field unchanged.
 */
package com.elraro.entity.ret;

import com.elraro.entity.BabyInfo;

import java.util.ArrayList;

/**
 * Reply with the signed-in parent's basic data: user id, IM account and the baby list.
 */
public class RetParentBasicsInfo extends RetMessage {

    private String userid;
    private String imaccount;
    private String impassword;
    /**
     * Null until set. The getter returns this same list rather than a copy, so callers must handle
     * null, and any change they make to the list is shared.
     */
    private ArrayList<BabyInfo> babyinfolist;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public ArrayList<BabyInfo> getBabyinfolist() {
        return babyinfolist;
    }

    public void setBabyinfolist(ArrayList<BabyInfo> babyinfolist) {
        this.babyinfolist = babyinfolist;
    }
}
