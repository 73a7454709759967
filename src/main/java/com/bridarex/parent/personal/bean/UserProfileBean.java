/*
 * Holds the profile as twelve private fields, each with a plain getter and setter and no logic.
 * Every field is text except authorType, so the counts and the follow flag arrive already
 * formatted.
 */
package com.bridarex.parent.personal.bean;

import java.io.Serializable;

/**
 * An author's profile as /appOpenServer/author/detail answers it for the personal home page: id,
 * name, head image and VIP icon, signature, description and honor, author type, background image,
 * follow flag ("1" = followed) and the follow and fan counts as display text.
 */
public class UserProfileBean implements Serializable {

    private String id;
    private String name;
    private String image;
    private String icon;
    private String signature;
    private String description;
    private String honor;
    /**
     * A primitive int, so an unset author type reads as 0 rather than null.
     */
    private int authorType;
    private String userBgImg;
    /**
     * A String, not a boolean, so the getter is getIsFollow; test it with "1".equals(isFollow) so
     * a missing flag reads as not followed instead of throwing.
     */
    private String isFollow;
    /**
     * Both counts are display text, so a local follow or unfollow cannot add to or subtract from
     * them without parsing; setting new text through the setter is the only change this class
     * offers.
     */
    private String followNumStr;
    private String fanNumStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getAuthorType() {
        return authorType;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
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

    public String getFollowNumStr() {
        return followNumStr;
    }

    public void setFollowNumStr(String followNumStr) {
        this.followNumStr = followNumStr;
    }

    public String getFanNumStr() {
        return fanNumStr;
    }

    public void setFanNumStr(String fanNumStr) {
        this.fanNumStr = fanNumStr;
    }
}
