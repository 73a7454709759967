/*
 * Describes one recommended account. uid and objId identify it, nick and avatar are what is shown,
 * authInfo carries its verification, isUserFollow holds the follow state and link is the target a
 * tap opens.
 */
package com.quatevex.subscription.parentschool.model;

import com.quatevex.common.bean.Link;
import com.quatevex.subscription.modelex.UserAuthInfo;

import java.io.Serializable;

/**
 * A recommended subscription account (/subscription/getRecList): who it is, whether the user
 * follows it ("1") and where it links to.
 */
public class ParentSchoolRecommendInfo implements Serializable {

    private String uid;
    private String objId;
    private String nick;
    private String avatar;
    /**
     * A string flag rather than a boolean, so it is compared as text; "1" marks an account the
     * user follows.
     */
    private String isUserFollow;
    private UserAuthInfo authInfo;
    /**
     * Null until setLink is called.
     */
    private Link link;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsUserFollow() {
        return isUserFollow;
    }

    public void setIsUserFollow(String isUserFollow) {
        this.isUserFollow = isUserFollow;
    }

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(UserAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

}
