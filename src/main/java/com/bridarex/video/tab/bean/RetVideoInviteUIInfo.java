/*
 * Holds three display strings (an invite-count text, a VIP-level text and an invite button
 * message) as plain mutable fields with getters and setters and no other logic; each field is null
 * until its setter is called.
 */
package com.bridarex.video.tab.bean;

import com.quatevex.common.utils.KeepClass;

public class RetVideoInviteUIInfo implements KeepClass {

    private String invitecountinfo;
    private String viplevelinfo;
    private String invitebuttonmsg;

    public String getInvitecountinfo() {
        return invitecountinfo;
    }

    public void setInvitecountinfo(String invitecountinfo) {
        this.invitecountinfo = invitecountinfo;
    }

    public String getViplevelinfo() {
        return viplevelinfo;
    }

    public void setViplevelinfo(String viplevelinfo) {
        this.viplevelinfo = viplevelinfo;
    }

    public String getInvitebuttonmsg() {
        return invitebuttonmsg;
    }

    public void setInvitebuttonmsg(String invitebuttonmsg) {
        this.invitebuttonmsg = invitebuttonmsg;
    }


}
