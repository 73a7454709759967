/*
 * Carries a family member's profile: the outer class holds only a Userinfo, which keeps identity
 * and contact strings, level and exp values, video and discount status codes, and a list of
 * Servicelist entries. Besides plain accessors, Userinfo turns several int codes into booleans,
 * and the tests differ: isVideoNotSee, hasVideoDiscount and isActivate match one exact value,
 * while isVip and isChangecardno accept anything but one value. getServicelist never returns null,
 * creating and storing an empty list on first use.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyReleatInfo implements Serializable{

    /**
     * Fixed id keeps Java serialization of FamilyReleatInfo stable across compatible field
     * changes; Userinfo and Servicelist declare none, so their ids are computed from their fields
     * and change when those fields change.
     */
    private static final long serialVersionUID = -6981420769707434700L;

    /**
     * Null until set; serializing the outer object writes this Userinfo too, which is why Userinfo
     * is Serializable.
     */
    private Userinfo userinfo;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static, so it is created and serialized without an enclosing FamilyReleatInfo instance.
     */
    public static class Userinfo implements Serializable{

        private String birthday;
        /**
         * Kept raw for getChangecardno, while isChangecardno reads it as a flag where any non-zero
         * value, such as 1 or -1, is true.
         */
        private int changecardno;
        private String phone;
        private String nickname;
        private String parentname;
        private String photourl;
        private String equipmentcardno;
        private String familyrelation;
        private int exp;
        /**
         * Read both raw through getParenttype and as a yes/no through isVip.
         */
        private int parenttype;
        private String familynick;
        /**
         * May be null after deserialization or setServicelist(null); getServicelist swaps null for
         * an empty ArrayList.
         */
        private List<Servicelist> servicelist;
        private String color;
        private int levelvalue;
        private String levelname;
        private int expirestand;
        private int haslogin;
        /**
         * Exposed twice: getActivate returns the raw int, and isActivate is true only when it
         * equals 1.
         */
        private int activate;
        private String cardno;
        private String notify;
        private String invitemsg;
        /**
         * The video count, hour and last time stay strings; nothing here parses them.
         */
        private String videocount;
        private String videohour;
        private String videolasttime;
        private int videostatus;//视频观看状态0未看1已看
        /**
         * Has a setter but no getter, so it is read only through hasVideoDiscount.
         */
        private int discountstatus;//优惠状态0不提示1提示优惠
        private int parentlevel;
        private String parentlevelname;
        private String parentleveldes;

        public int getParentlevel() {
            return parentlevel;
        }

        public void setParentlevel(int parentlevel) {
            this.parentlevel = parentlevel;
        }

        public String getParentlevelname() {
            return parentlevelname;
        }

        public void setParentlevelname(String parentlevelname) {
            this.parentlevelname = parentlevelname;
        }

        public String getParentleveldes() {
            return parentleveldes;
        }

        public void setParentleveldes(String parentleveldes) {
            this.parentleveldes = parentleveldes;
        }

        /**
         * True only for videostatus 0, which is also the value of an unset field; 1, 2 or -1 all
         * give false.
         */
        public boolean isVideoNotSee(){
            return videostatus==0;
        }

        public int getVideostatus() {
            return videostatus;
        }

        public void setVideostatus(int videostatus) {
            this.videostatus = videostatus;
        }

        public String getVideocount() {
            return videocount;
        }

        public void setVideocount(String videocount) {
            this.videocount = videocount;
        }

        public String getVideohour() {
            return videohour;
        }

        public void setVideohour(String videohour) {
            this.videohour = videohour;
        }

        public String getVideolasttime() {
            return videolasttime;
        }

        public void setVideolasttime(String videolasttime) {
            this.videolasttime = videolasttime;
        }

        /**
         * True only for discountstatus 1; the unset default 0 and any other code, such as 2, give
         * false.
         */
        public boolean hasVideoDiscount() {
            return discountstatus == 1;
        }

        public void setDiscountstatus(int discountstatus) {
            this.discountstatus = discountstatus;
        }

        public String getInvitemsg() {
            return invitemsg;
        }

        public void setInvitemsg(String invitemsg) {
            this.invitemsg = invitemsg;
        }

        /**
         * Tests only for 2: parenttype 2 gives false, while 0, 1, 3 or a negative value give true,
         * including the 0 of a field never set.
         */
        public boolean isVip(){
            return this.parenttype != 2;
        }

        public boolean isChangecardno(){
            return this.changecardno !=0;
        }
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getParentname() {
            return parentname;
        }

        public void setParentname(String parentname) {
            this.parentname = parentname;
        }

        public String getEquipmentcardno() {
            return equipmentcardno;
        }

        public void setEquipmentcardno(String equipmentcardno) {
            this.equipmentcardno = equipmentcardno;
        }

        public String getFamilyrelation() {
            return familyrelation;
        }

        public void setFamilyrelation(String familyrelation) {
            this.familyrelation = familyrelation;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getParenttype() {
            return parenttype;
        }

        public void setParenttype(int parenttype) {
            this.parenttype = parenttype;
        }

        public String getFamilynick() {
            return familynick;
        }

        public void setFamilynick(String familynick) {
            this.familynick = familynick;
        }

        public int getExpirestand() {
            return expirestand;
        }

        public void setExpirestand(int expirestand) {
            this.expirestand = expirestand;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getLevelvalue() {
            return levelvalue;
        }

        public void setLevelvalue(int levelvalue) {
            this.levelvalue = levelvalue;
        }

        public String getNotify() {
            return notify;
        }

        public int getActivate() {
            return activate;
        }

        public void setActivate(int activate) {
            this.activate = activate;
        }

        /**
         * Unlike the non-zero test in isChangecardno, only exactly 1 counts here: activate 2 gives
         * false, while getActivate still returns 2.
         */
        public boolean isActivate(){
            return activate == 1;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public int getHaslogin() {
            return haslogin;
        }

        public void setHaslogin(int haslogin) {
            this.haslogin = haslogin;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public int getChangecardno() {
            return changecardno;
        }

        public void setChangecardno(int changecardno) {
            this.changecardno = changecardno;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        /**
         * Creates the list on the first call that finds null and stores it, so later calls return
         * the same mutable list and items added through it stay in this object; calling this
         * getter can therefore change state.
         */
        public List<Servicelist> getServicelist() {
            if(servicelist==null) servicelist = new ArrayList<>();
            return servicelist;
        }

        public void setServicelist(List<Servicelist> servicelist) {
            this.servicelist = servicelist;
        }



        /**
         * One service entry; it is Serializable because ArrayList serialization writes each
         * element, and a non-serializable entry would make writing the whole Userinfo fail.
         */
        public static class Servicelist implements Serializable{

            private String servicename;
            /**
             * Per-service value that shares its name with Userinfo.expirestand; nothing here ties
             * the two together.
             */
            private int expirestand;

            /**
             * Kept as text; nothing here turns it into a flag or a date.
             */
            private String valid;

            public String getValid() {
                return valid;
            }

            public void setValid(String valid) {
                this.valid = valid;
            }

            public int getExpirestand() {
                return expirestand;
            }

            public void setExpirestand(int expirestand) {
                this.expirestand = expirestand;
            }

            public String getServicename() {
                return servicename;
            }

            public void setServicename(String servicename) {
                this.servicename = servicename;
            }
        }
    }
}
