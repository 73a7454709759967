package com.bridarex.school.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * A family member the server added (AddFamilyBody "list"): the account, its phone, and the identity
 * that the app sent for that phone.
 */
public class AddUserInfo implements KeepClass, Serializable {

    private String userid;
    private String phonenumber;
    private String identityid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getIdentityid() {
        return identityid;
    }

    public void setIdentityid(String identityid) {
        this.identityid = identityid;
    }
}
