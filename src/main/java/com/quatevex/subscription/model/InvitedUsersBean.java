/*
 * Describes one invited user with six string fields: parentId, identityId, avatar, familyNick,
 * activeDate and activeNum. No field is parsed or checked, so the date and the count stay as text.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class InvitedUsersBean implements Serializable {

    private String parentId;
    private String avatar;
    private String familyNick;
    private String identityId;

    /**
     * activeDate and activeNum are strings; a caller that needs a number or date must convert them
     * itself and handle null, empty or non-numeric values.
     */
    private String activeDate;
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
