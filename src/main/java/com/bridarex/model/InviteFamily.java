/*
 * Holds one invitation result as independent mutable fields, each set and returned unchanged.
 * Nothing ties the fields together. The identity id and its name are stored separately, and no
 * setter checks that they match or that any field is non-null.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * An invited family member: the account and password made for the invited user, the identity (relation) given, and the invite text.
 */
public class InviteFamily implements Serializable {
    private String userid;
    private String account;
    private String password;
    private String msgtext;
    /**
     * Set apart from identityName; changing one does not update the other.
     */
    private String identityid;
    private String identityName;
    /**
     * A plain int that defaults to 0 when absent; this class gives no meaning to any value.
     */
    private int addtype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(String msgtext) {
        this.msgtext = msgtext;
    }

    public String getIdentityid() {
        return identityid;
    }

    public void setIdentityid(String identityid) {
        this.identityid = identityid;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

}
