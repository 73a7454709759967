/*
 * Extends the common protocol with profile data such as class, school, nickname, phone, graduation
 * state and baby details. All of it is held in plain fields set through setters, except class_uid,
 * which the five-argument constructor also takes. Inherited identity fields and the Commont block
 * come unchanged from CommProtocol's constructors.
 */
package com.quatevex.common.net.http;

import java.util.ArrayList;

public class CommProtocolH5 extends CommProtocol {
    private String class_uid;   // 用户所属班级id
    private String nickname;
    private String avatar;
    private String schoolName;
    private String familyRelation;
    private String isgraduated;
    private String schoolType;
    private String phoneNumber;
    private String className;
    private String industryType;
    private String moduleType;
    /**
     * Separate from the zipcode inside Commont, which is filled from the location cache. This one
     * stays null until setZipcode is called.
     */
    private String zipcode;
    /**
     * With the getter isAdministrators and the setter setAdministrators, JavaBean naming exposes
     * this as the property "administrators", not "isAdministrators".
     */
    private boolean isAdministrators;
    /**
     * No constructor fills this list, so it is null until setAllBabyId is called.
     */
    private ArrayList<String> allBabyId;
    private String babyNickName;
    private String babyTrueName;

    /**
     * Goes through the four-argument parent constructor, so isParentApp is not read and
     * account_type stays 1.
     */
    public CommProtocolH5(String token, String uid, String ssid, String schoolId, String class_uid) {
        super(token, uid, ssid, schoolId);
        this.class_uid = class_uid;
    }

    /**
     * Runs the parent's no-argument constructor, which sets account_type from the cached
     * isParentApp flag.
     */
    public CommProtocolH5() {
        super();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIsgraduated() {
        return isgraduated;
    }

    public void setIsgraduated(String isgraduated) {
        this.isgraduated = isgraduated;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getClass_uid() {
        return class_uid;
    }

    public void setClass_uid(String class_uid) {
        this.class_uid = class_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public boolean isAdministrators() {
        return isAdministrators;
    }

    public void setAdministrators(boolean administrators) {
        isAdministrators = administrators;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it appear in this object.
     */
    public ArrayList<String> getAllBabyId() {
        return allBabyId;
    }

    /**
     * Keeps the given list by reference without copying; null is stored as is.
     */
    public void setAllBabyId(ArrayList<String> allBabyId) {
        this.allBabyId = allBabyId;
    }

    public String getBabyNickName() {
        return babyNickName;
    }

    public void setBabyNickName(String babyNickName) {
        this.babyNickName = babyNickName;
    }

    public String getBabyTrueName() {
        return babyTrueName;
    }

    public void setBabyTrueName(String babyTrueName) {
        this.babyTrueName = babyTrueName;
    }

    /**
     * Prints only this subclass's fields; token, uid, account_type and the Commont block are not
     * included.
     */
    @Override
    public String toString() {
        return "CommProtocolH5{" +
                "class_uid='" + class_uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", familyRelation='" + familyRelation + '\'' +
                ", isgraduated='" + isgraduated + '\'' +
                ", schoolType='" + schoolType + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", className='" + className + '\'' +
                ", industryType='" + industryType + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", babyNickName='" + babyNickName + '\'' +
                ", babyTrueName='" + babyTrueName + '\'' +
                ", isAdministrators=" + isAdministrators +
                ", allBabyId=" + allBabyId +
                '}';
    }
}
