/*
 * Pairs a family member's profile with a list of strings naming modifiable fields. Userinfo
 * carries identity, relation, level, activation, video and service data. It turns several int
 * codes into booleans, read at call time: isVideoNotSee, hasVideoDiscount, isVip and isActivate.
 * ModiftOption declares string keys for editable fields, such as cardno, birthday and parentlevel.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyReleatInfo implements KeepClass, Serializable {

    private static final long serialVersionUID = -6981420769707434700L;
    /**
     * May be null until set; unlike getServicelist, its accessor creates nothing.
     */
    private Userinfo userinfo;
    private List<String> modifyopition;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Returns the list exactly as set, possibly null; no empty list is created here.
     */
    public List<String> getModifyOpition() {
        return modifyopition;
    }

    public void setModifyopition(List<String> modifyopition) {
        this.modifyopition = modifyopition;
    }

    /**
     * Flat profile of one member. Every setter stores its value unchanged, and the derived
     * booleans reread the int fields on each call, so a later setter call changes their answer.
     */
    public static class Userinfo implements KeepClass, Serializable {

        /**
         * Values 3 and 2 are only declared here; no method of this class compares a field against
         * them.
         */
        public static final int LEVEL_MANAGER = 3;//管理员
        public static final int LEVEL_FRIEND = 2;//亲友

        private String nickname; //备注名称
        private String photourl; //图片地址
        private String parentname; //亲情圈名称
        private String equipmentcardno; //手表号
        private String familyrelation; //关系
        private int exp;//经验值
        /**
         * Only the value 2 matters here: isVip returns false for 2 and true for every other value,
         * including the default 0.
         */
        private int parenttype;
        private String familynick;//圈昵称
        private String birthday;//生日
        private int expirestand;
        private String color;
        private String cardno;
        private String levelname;//亲友等级
        private String phone;
        private int levelvalue;//亲友等级
        private String notify;//开启通知
        private int activate;//是否激活
        private int haslogin;//是否登录过

        /**
         * Video count, hours and last time are kept as strings exactly as received; nothing here
         * parses them or does arithmetic on them.
         */
        private String videocount;
        private String videohour;
        private String videolasttime;
        private int    videostatus;//0.第一次通话；1.不是第一次通话
        private int    discountstatus;//1 有折扣 0 没有折扣
        private String invitemsg;//折扣信息
        private List<Servicelist> servicelist;
        /**
         * Kept separately from levelvalue and levelname above; this class does not keep the two
         * sets in sync.
         */
        private int    parentlevel;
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
         * True only for videostatus 0, which the field comment marks as the first call. Any other
         * value, including 1, gives false. A fresh instance returns true, since the int defaults
         * to 0.
         */
        public boolean isVideoNotSee(){
            if(videostatus == 0){
                return true;
            }else{
                return false;
            }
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
         * True only for exactly 1. There is no getter for discountstatus, so this is the only way
         * to read it.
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

        public boolean isVip() {
            if (parenttype == 2) {
                return false;
            } else {
                return true;
            }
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
         * True only when activate is exactly 1; the default 0 and any other code count as not
         * activated.
         */
        public boolean isActivate() {
            return 1 == activate;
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

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        /**
         * Creates an empty list on the first call, so callers never get null. Items added to the
         * returned list stay in this object.
         */
        public List<Servicelist> getServicelist() {
            if (servicelist == null) {
                servicelist = new ArrayList<>();
            }
            return servicelist;
        }

        public void setServicelist(List<Servicelist> servicelist) {
            this.servicelist = servicelist;
        }

        /**
         * One service entry with validity text, an expiry value and a name, each stored as given.
         * Unlike its enclosing classes, it implements Serializable but not KeepClass.
         */
        public static class Servicelist implements Serializable {
            private String valid;
            private int    expirestand;
            private String servicename;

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


    /**
     * The members are declared in an interface, so each string key is implicitly public static
     * final. Referencing them avoids retyping values such as "cardno" or "parentlevel".
     */
    public interface ModiftOption {
        /**
         * 修改手表号
         */
        String MODIFY_CARDNO = "cardno";
        /**
         * 修改亲人姓名
         */
        String MODIFY_PARENT_NAME = "parentname";
        /**
         * 修改生日
         */
        String MODIFY_BIRTHDAY = "birthday";
        /**
         * 修改手机号码
         */
        String MODIFY_TELEPHONE = "telephone";
        /**
         * 修改身份证号码
         */
        String MODIFY_IDCARD = "idcard";

        /**
         * 修改关系
         */
        String MODIFY_RELATION = "relation";

        /**
         * 修改亲人级别
         */
        String MODIFY_PARENTLEVEL = "parentlevel";
    }
}
