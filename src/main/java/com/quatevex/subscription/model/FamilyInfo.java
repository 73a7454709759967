/*
 * Holds one family contact tied to a card as a serializable bean, mostly plain string fields with
 * getters and setters. Identity rests on parentid alone: equals and hashCode both read it, so two
 * instances with the same parentid count as one in sets and map keys whatever their other fields
 * hold. The int parentstatus feeds four predicates that each test one code, and parenttype and
 * videostatus are likewise read only through isVip and isVideoNotSee. Two fields take their JSON
 * names from fastjson annotations rather than their Java names.
 */
package com.quatevex.subscription.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

    private String cardno;                                       //绑定卡号
    private String equipmentcardno;                             //设备卡号
    private String parentid;                                     //家长ID
    private String parentname;                                   //家长姓名
    private String familyrelation;                               //家长和孩子的关系
    private String parenttype;                                   //家长的类型："2" 为非VIP
    private String phone;                                       //家长的联系电话号码
    private String familynick;                                  //家庭联系人的昵称
    private String expirestand;                                 //家庭联系人的到期原因
    private String nickname;                                    //昵称
    private String photourl;                                    //头像图片URL
    private String servervalid;                                 //服务是否到期
    private String parentbirthday;                              //家长的生日
    private int videostatus;                                     // 视频是否可看, 0为不可看，其他可看
    private String photobadgeurl;   //badge url
    private String photoboardcolor; // board color
    private String photobottomurl;  //底部url
    private String lovevalue;       //loves count
    /**
     * Starts at -1, which matches none of the four status predicates, so all of them return false
     * until a status is set; code 2 likewise matches none.
     */
    private int parentstatus = -1;//家长的状态：0-显示勋章，1-续费，3-未激活，4-未添加
    private int haslogin;     //是否已登录
    /**
     * fastjson reads and writes this field under the JSON key defaultcontent, not notcareContent.
     */
    @JSONField(name = "defaultcontent")
    private String notcareContent; //不关注原因
    /**
     * fastjson maps this field to the JSON key defaulttitle.
     */
    @JSONField(name = "defaulttitle")
    private String notcareTitle;
    private boolean isRemove;
    private int parentlevel;//等级

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void setParentstatus(int parentstatus) {
        this.parentstatus = parentstatus;
    }

    /**
     * True only for code 0; codes 1, 3 and 4 belong to the other three predicates, so at most one
     * of the four is true at a time.
     */
    public boolean showMedal() {
        return parentstatus == 0;
    }

    public boolean showRecharge() {
        return parentstatus == 1;
    }

    public boolean isNoActivate() {
        return parentstatus == 3;
    }

    public boolean isNotAdd() {
        return parentstatus == 4;
    }

    @Override
    public boolean equals(Object object) {
        // A same-reference check returns before parentid is read.
        if (this == object) return true;
        if (!(object instanceof FamilyInfo)) {
            return false;
        }
        FamilyInfo info = (FamilyInfo) object;
        // Compares parentid only; this side's parentid must be non-null since equals is called on
        // it, while a null parentid on the other side just yields false.
        return this.getParentid().equals(info.getParentid());
    }

    //是否vip
    public boolean isVip() {
        // Calling equalsIgnoreCase on the literal keeps a null parenttype from throwing: null or
        // any value other than "2", say "1", gives true; only "2" gives false.
        return !"2".equalsIgnoreCase(parenttype);
    }

    @Override
    public int hashCode() {
        // Hashes parentid alone to agree with equals; a null parentid throws here.
        return getParentid().hashCode();
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getFamilyrelation() {
        return familyrelation;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }

    public String getParentbirthday() {
        return parentbirthday;
    }

    public void setParentbirthday(String parentbirthday) {
        this.parentbirthday = parentbirthday;
    }

    public String getParenttype() {
        return parenttype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFamilynick() {
        return familynick;
    }

    public void setFamilynick(String familynick) {
        this.familynick = familynick;
    }

    public String getExpirestand() {
        return expirestand;
    }

    public void setExpirestand(String expirestand) {
        this.expirestand = expirestand;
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

    public String getServervalid() {
        return servervalid;
    }

    public void setServervalid(String servervalid) {
        this.servervalid = servervalid;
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

    public String getEquipmentcardno() {
        return equipmentcardno;
    }

    public void setEquipmentcardno(String equipmentcardno) {
        this.equipmentcardno = equipmentcardno;
    }

    /**
     * videostatus defaults to 0, so this returns true until setVideostatus stores a non-zero value
     * such as 1.
     */
    public boolean isVideoNotSee() {
        return videostatus == 0;
    }

    public void setVideostatus(int videostatus) {
        this.videostatus = videostatus;
    }

    public void setHaslogin(int haslogin) {
        this.haslogin = haslogin;
    }

    public String getNotcareContent() {
        return notcareContent;
    }

    public void setNotcareContent(String notcareContent) {
        this.notcareContent = notcareContent;
    }

    public String getNotcareTitle() {
        return notcareTitle;
    }

    public void setNotcareTitle(String notcareTitle) {
        this.notcareTitle = notcareTitle;
    }

    public String getPhotoboardcolor() {
        return photoboardcolor;
    }

    public void setPhotoboardcolor(String photoboardcolor) {
        this.photoboardcolor = photoboardcolor;
    }

    public String getLovevalue() {
        return lovevalue;
    }

    public void setLovevalue(String lovevalue) {
        this.lovevalue = lovevalue;
    }

    public String getPhotobadgeurl() {
        return photobadgeurl;
    }

    public void setPhotobadgeurl(String photobadgeurl) {
        this.photobadgeurl = photobadgeurl;
    }

    public String getPhotobottomurl() {
        return photobottomurl;
    }

    public void setPhotobottomurl(String photobottomurl) {
        this.photobottomurl = photobottomurl;
    }

    public int getParentlevel() {
        return parentlevel;
    }

    public void setParentlevel(int parentlevel) {
        this.parentlevel = parentlevel;
    }

    @Override
    public String toString() {
        // Joins parentid and parentname with a comma; unset fields print as null, e.g. 123,null.
        return getParentid() + "," + getParentname();
    }
}
