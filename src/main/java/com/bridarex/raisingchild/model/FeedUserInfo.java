/*
 * Serializable holder of a feed author's details: uid, nick, avatar, a follow flag kept as text, a
 * UserAuthInfo and a Link. Each sits behind a plain getter and setter with no validation or
 * defaults, so every field is null until a setter runs.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.modelex.UserAuthInfo;
import com.quatevex.common.bean.Link;
import java.io.Serializable;

public class FeedUserInfo implements Serializable {
    private String uid;
    private String nick;
    private String avatar;
    /**
     * Held as a String, not a boolean, so callers compare its text; it stays null until set.
     */
    private String isUserFollow;
    private UserAuthInfo authInfo;
    private Link link;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
