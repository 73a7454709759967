package com.elraro.entity.ret;


/**
 * Reply to a login: the session id, and in note the server time or the device-check hint.
 */
public class RetLogin extends RetMessage {

    private String sessionid;
    private String note;
    private String upgrademodulsversion;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUpgrademodulsversion() {
        return upgrademodulsversion;
    }

    public void setUpgrademodulsversion(String upgrademodulsversion) {
        this.upgrademodulsversion = upgrademodulsversion;
    }
}
