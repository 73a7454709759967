/*
 * Holds one invited user's record as plain strings: parent and identity ids, family nickname,
 * avatar, activation date and activation count, each behind a getter and setter with no checks. It
 * is Serializable with no declared serialVersionUID, so the runtime derives one from the class
 * shape, and adding or removing a field changes it.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * 被邀请的用户
 */
public class InvitedUsersBean implements Serializable {
    private String parentId;
    private String identityId;
    private String familyNick;
    private String avatar;
    private String activeDate;
    /**
     * Kept as a String like every other field, so callers must parse it before any arithmetic;
     * null until set.
     */
    private String activeNum;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFamilyNick() {
        return familyNick;
    }

    public void setFamilyNick(String familyNick) {
        this.familyNick = familyNick;
    }

    public String getIdentityId() {

        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public String getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(String activeNum) {
        this.activeNum = activeNum;
    }
}
