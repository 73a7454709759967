/*
 * Carries what the WeChat share step needs: the share content object plus an integer type, a
 * relation name and an account source. InviteFamilyRewardRequest fills it with type 3 and an
 * account source of 27 or 60, depending on whether a reward exists, and
 * InviteFamilyShareListenerImp reads the share content from it.
 */
package com.bridarex.parent.invitefamily.bean;

import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.quatevex.common.utils.KeepClass;

public class InviteFamilyShareBean implements KeepClass {

    // 分享内容
    private InvitedFamilyShareInfo mInvitedFamilyShareInfo;

    private int type;

    private String relationName;

    private int accountSource;

    public InvitedFamilyShareInfo getInvitedFamilyShareInfo() {
        return mInvitedFamilyShareInfo;
    }

    public void setInvitedFamilyShareInfo(InvitedFamilyShareInfo mInvitedFamilyShareInfo) {
        this.mInvitedFamilyShareInfo = mInvitedFamilyShareInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public int getAccountSource() {
        return accountSource;
    }

    public void setAccountSource(int accountSource) {
        this.accountSource = accountSource;
    }
}
