/*
 * Plain serializable holder for five string fields of one message record, namely id, state,
 * contact name, contact phone and sign-up type, each with an unchecked getter and setter.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class ActInfo implements Serializable{
    /**
     * Keeping this value fixed lets previously serialized instances still deserialize after
     * compatible field changes; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1810866486857332441L;
    private String msgid;
    private String linkphone;
    private String msgstate;
    private String linkman;
    private String signuptype;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(String msgstate) {
        this.msgstate = msgstate;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getSignuptype() {
        return signuptype;
    }

    public void setSignuptype(String signuptype) {
        this.signuptype = signuptype;
    }
}
