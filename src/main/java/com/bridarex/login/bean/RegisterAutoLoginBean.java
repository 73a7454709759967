/*
 * Gson-mapped result of an automatic login, holding whether the account is new, the list of
 * identity types and the session id. It is Serializable and implements KeepClass.
 */
package com.bridarex.login.bean;

import com.google.gson.annotations.SerializedName;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明:自动登陆返回json
 */

public class RegisterAutoLoginBean implements KeepClass, Serializable {

    @SerializedName("newaccount")
    private boolean newaccount;
    //身份列表
    @SerializedName("identitypelist")
    private ArrayList<IdentityType> identitypeList;
    //会话id
    @SerializedName("sessionid")
    private String sessionId;

    public ArrayList<IdentityType> getIdentitypeList() {
        return identitypeList;
    }

    public void setIdentitypeList(ArrayList<IdentityType> identitypeList) {
        this.identitypeList = identitypeList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isNewaccount() {
        return newaccount;
    }

    public void setNewaccount(boolean newaccount) {
        this.newaccount = newaccount;
    }
}
