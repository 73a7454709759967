/*
 * Holds one family member's profile, returned with a RetMessage result: identity, contact,
 * membership, device and growth-level fields, plus a list of FamilyService entries. Most members
 * only store and return values. A few turn raw codes into answers: isVip tests parenttype,
 * isChangecardno tests the card-change flag, and getEquipmentcardno never returns null. Services
 * are appended one at a time through addServicelist into a list that is created with the object.
 * The class is Serializable, and FamilyService is too, so the profile and its services can be
 * serialized together.
 */
package com.elraro.entity;

import android.text.TextUtils;

import com.elraro.entity.ret.RetMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyInfo extends RetMessage implements Serializable {
    private String parentid;			//家长id
    private String parentname;		//家长姓名
    private String nickname;			//昵称
    private String idcard;			//身份证号码
    private String birthday;			//出生日期
    private String equipment;		//配置列表
    private String photourl;			//头像
    private String phone;			//联系方式
    private String familyrelation;	//与宝宝关系
    private String familynick;		//家庭号码
    /**
     * isVip reads only this field. A new object still holds the default 0, so it counts as VIP
     * until a 2 is set.
     */
    private int parenttype;			//0:家长 1：保姆 2：临时
    private String servervalid;
    private int expirestand;
    private int haslogin;			// 是否登录过  0:未登录过  1:登录过
    private String notify;				//消息数提醒
    /**
     * Created with the object, so addServicelist never meets null. There is no setter, so
     * appending is the only way to fill it. Duplicates and nulls are kept in call order.
     */
    private ArrayList<FamilyService> servicelist = new ArrayList<FamilyService>();
    /**
     * Read only through isChangecardno, which has no matching int getter.
     */
    private int changecardno;			//是否修改了手环号   0:没有修改过    1:修改过
    private String equipmentcardno;	//设备ID(手环号)
    private int exp;						//成长经验值
    private String color;				//经验等级颜色，编码
    private String levelname;//荣誉等级
    private int levelvalue;
    private int contactType;//查看是否可修改和解绑

    public String getEquipmentcardno() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either comes back
        // as "" and callers can use the result without a null check.
        return TextUtils.isEmpty(equipmentcardno)?"":equipmentcardno;
    }
    public void setEquipmentcardno(String equipmentcardno) {
        this.equipmentcardno = equipmentcardno;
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
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getBirthday() {
        return birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getEquipment() {
        return equipment;
    }
    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }
    public String getPhotourl() {
        return photourl;
    }
    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }
    public String getPhone() {
        return phone;
    }
    public String getIdcard() {
        return idcard;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getFamilyrelation() {
        return familyrelation;
    }
    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }
    public String getFamilynick() {
        return familynick;
    }
    public void setFamilynick(String familynick) {
        this.familynick = familynick;
    }
    public void setParenttype(int parenttype) {
        this.parenttype = parenttype;
    }
    public int getParenttype() {
        return parenttype;
    }
    public String getServervalid() {
        return servervalid;
    }
    public void setServervalid(String servervalid) {
        this.servervalid = servervalid;
    }
    public int getExpirestand() {
        return expirestand;
    }
    public void setExpirestand(int expirestand) {
        this.expirestand = expirestand;
    }
    public int getHaslogin() {
        return haslogin;
    }
    public void setHaslogin(int haslogin) {
        this.haslogin = haslogin;
    }
    public String getNotify() {
        return notify;
    }
    public void setNotify(String notify) {
        this.notify = notify;
    }
    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object's
     * services too.
     */
    public ArrayList<FamilyService> getServicelist() {
        return servicelist;
    }
    /**
     * Appends without checking for null or an existing equal entry.
     */
    public void addServicelist(FamilyService family) {
        this.servicelist.add(family);
    }
    //获取是否是VIP
    public boolean isVip() {
        // Only 2 gives false. For example, parenttype 0 or 1 gives true, and so does any
        // unexpected code such as 5.
        return parenttype != 2;
    }
    public boolean isChangecardno() {
        // Any non-zero value counts as changed, so an unexpected 2 also returns true. Only 0
        // returns false.
        return changecardno != 0;
    }
    public void setChangecardno(int changecardno) {
        this.changecardno = changecardno;
    }
    public int getExp() {
        return exp;
    }
    public void setExp(int exp) {
        this.exp = exp;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getLevelname() {
        return levelname;
    }
    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }
    public int getLevelvalue() {
        return levelvalue;
    }
    public void setLevelvalue(int levelvalue) {
        this.levelvalue = levelvalue;
    }
    public int getContactType() {
        return contactType;
    }
    public void setContactType(int contactType) {
        this.contactType = contactType;
    }
}
