/*
 * Wraps a list of family member rows. Each Parentlist row carries ids, display data, share and use
 * counts, eligibility text and state flags. The outer object only stores the list, and each row
 * field is filled and read through its own setter and getter with no checks or conversions between
 * them.
 */
package com.bridarex.model.coupon;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 家庭成员列表
 */
public class FamilyGroupList implements KeepClass, Serializable {
    private static final long serialVersionUID = -2507105072441664179L;

    /**
     * Null until set, so callers that iterate it must handle null as well as an empty list.
     */
    private List<Parentlist> parentlist;

    public List<Parentlist> getParentlist() {
        return parentlist;
    }

    public void setParentlist(List<Parentlist> parentlist) {
        this.parentlist = parentlist;
    }

    /**
     * One member row. Its counts, times and yes/no states are all held as strings exactly as they
     * are set, except isusecoupon.
     */
    public static class Parentlist implements KeepClass {
        private String babyid;
        private String parentid;
        private String parentname;
        private String photourl;
        private String familyrelation;
        /**
         * The share and use counts are text, so parse them before comparing or adding them.
         */
        private String sharenum;
        private String usenum;
        /**
         * State flag kept as a string; compare its text value rather than assuming a boolean form.
         */
        private String isactivate;
        /**
         * Both times are strings set from outside. nowtime is not read from the device clock here,
         * so any expiry check must parse and compare the two supplied values.
         */
        private String expiredtime;
        private String nowtime;
        /**
         * iseligible, usable and noeligiblemsg are independent fields, and no code here keeps them
         * consistent.
         */
        private String iseligible;
        private String usable;
        private String parentaccount;
        private String noeligiblemsg;
        
        /**
         * isopen and isread are further text flags with no default, so they are null until set.
         */
        private String isopen;
        private String isread;
        /**
         * This is the only numeric flag in the row. As a primitive int it reads 0 until set, and
         * the setter accepts any value.
         */
        private int isusecoupon;//是否显示分享（红包相关）

        public int getIsusecoupon() {
            return isusecoupon;
        }

        public void setIsusecoupon(int isusecoupon) {
            this.isusecoupon = isusecoupon;
        }

        public String getBabyid() {
            return babyid;
        }

        public void setBabyid(String babyid) {
            this.babyid = babyid;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getParentname() {
            return parentname;
        }

        public void setParentname(String parentname) {
            this.parentname = parentname;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getFamilyrelation() {
            return familyrelation;
        }

        public void setFamilyrelation(String familyrelation) {
            this.familyrelation = familyrelation;
        }

        public String getSharenum() {
            return sharenum;
        }

        public void setSharenum(String sharenum) {
            this.sharenum = sharenum;
        }

        public String getUsenum() {
            return usenum;
        }

        public void setUsenum(String usenum) {
            this.usenum = usenum;
        }

        public String getIsactivate() {
            return isactivate;
        }

        public void setIsactivate(String isactivate) {
            this.isactivate = isactivate;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getIsread() {
            return isread;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public String getExpiredtime() {
            return expiredtime;
        }

        public void setExpiredtime(String expiredtime) {
            this.expiredtime = expiredtime;
        }

        public String getNowtime() {
            return nowtime;
        }

        public void setNowtime(String nowtime) {
            this.nowtime = nowtime;
        }

        public String getIseligible() {
            return iseligible;
        }

        public void setIseligible(String iseligible) {
            this.iseligible = iseligible;
        }

        public String getUsable() {
            return usable;
        }

        public void setUsable(String usable) {
            this.usable = usable;
        }

        public String getParentaccount() {
            return parentaccount;
        }

        public void setParentaccount(String parentaccount) {
            this.parentaccount = parentaccount;
        }

        public String getNoeligiblemsg() {
            return noeligiblemsg;
        }

        public void setNoeligiblemsg(String noeligiblemsg) {
            this.noeligiblemsg = noeligiblemsg;
        }
    }
}
