/*
 * Holds one user row as plain fields with a getter and setter each and no logic; userType and
 * followStatus are ints, and the rest are text.
 */
package com.bridarex.parent.personal.bean;

import java.io.Serializable;

/**
 * One fan or followed user (/appOpenServer/follow/getFansList, getUserList): who it is, how it shows, and whether the user follows it (1 yes, 0 no).
 */
public class FanBean implements Serializable {

    /**
     * The id is a String, so compare it with equals when matching rows to a user.
     */
    private String userId;
    private String nickname;
    private String avatar;
    private String honor;
    private int userType; // 1 and 2 show no VIP badge
    private String iconUrl;
    /**
     * A primitive int that starts at 0, so a row whose follow state was never set reads as not
     * followed; changing it locally needs only setFollowStatus(1) or setFollowStatus(0).
     */
    private int followStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
