/*
 * Holds one member for the add-family request as plain fields with getters and setters. Nothing
 * here checks or normalises the values.
 */
package com.bridarex.school.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * One family member to add (/family/baby/info/1043): phone number, identity (relation) code and
 * names, sent in the request's "list".
 */
public class AddFamilyParam implements KeepClass, Serializable {

    /**
     * The server's AddUserInfo echoes phonenumber and identityid. These two fields therefore let a
     * caller match each added account back to the member that was sent.
     */
    private String phonenumber;
    private String identityid;
    private String name;
    private String nickname;
    /**
     * The readable name of the relation coded in identityid. Both are set separately, so they can
     * disagree if a caller sets only one.
     */
    private String relationname;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }
}
