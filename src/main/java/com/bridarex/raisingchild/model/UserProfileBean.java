/*
 * Serializable holder of one user's profile: identity (uid, nick, avatar, signature, background
 * image), follow state, follow and fan counts, and a UserAuthInfo. Every field has a plain getter
 * and setter with no checks, so each stays null until set.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.modelex.UserAuthInfo;
import java.io.Serializable;

public class UserProfileBean implements Serializable {
    private String uid;
    private String nick;
    private String avatar;
    private String signature;
    private String userBgImg;
    /**
     * A String, not a boolean: callers compare its text, and null means it was never set.
     */
    private String isFollow;
    /**
     * Both counts are Strings, not ints, so they hold whatever text was set. Turning them into
     * numbers, and handling null or non-numeric text, is left to callers.
     */
    private String followNum;
    private String fansNum;
    private UserAuthInfo authInfo;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserBgImg() {
        return userBgImg;
    }

    public void setUserBgImg(String userBgImg) {
        this.userBgImg = userBgImg;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(UserAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

}
