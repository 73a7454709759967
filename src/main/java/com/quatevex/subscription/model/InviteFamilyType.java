/*
 * Groups invitation data into one Serializable holder: a TipsBean plus lists of InvitedUsersBean
 * and MembersTypeBean. Nothing creates the lists, so either list getter may return null.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.TipsBean;
import com.bridarex.model.MembersTypeBean;
import java.io.Serializable;
import java.util.List;

public class InviteFamilyType implements Serializable {

    /**
     * Serializing an instance also writes these beans, so TipsBean and MembersTypeBean must be
     * Serializable for that to succeed.
     */
    private TipsBean tips;
    private List<InvitedUsersBean> invitedUsers;
    private List<MembersTypeBean> membersType;

    public TipsBean getTips() {
        return tips;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    public List<InvitedUsersBean> getInvitedUsers() {
        return invitedUsers;
    }

    public void setInvitedUsers(List<InvitedUsersBean> invitedUsers) {
        this.invitedUsers = invitedUsers;
    }

    public List<MembersTypeBean> getMembersType() {
        return membersType;
    }

    public void setMembersType(List<MembersTypeBean> membersType) {
        this.membersType = membersType;
    }


}
