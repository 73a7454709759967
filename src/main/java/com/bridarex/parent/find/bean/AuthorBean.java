/*
 * Holds one author row of an author list: ids, type, avatar, honor text, icon, follower count,
 * follow state and nickname. It extends BaseBean and reports a fixed view type, so every instance
 * is drawn by the same holder whatever its fields contain. Only fansCount and isFollow have
 * setters placed next to their getters, but every field can be set.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class AuthorBean extends BaseBean {

    private String authorId;
    private int authorType;
    private String avatar;
    /**
     * Kept as text, so it is shown as received, and any arithmetic on it (for example after a
     * follow) needs parsing first.
     */
    private String fansCount;
    private String honor;
    private String iconUrl;
    /**
     * A String, not a boolean, so the follow state must be checked by comparing text values.
     */
    private String isFollow;
    private String nickName;

    public String getAuthorId() {
        return authorId;
    }

    public int getAuthorType() {
        return authorType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getHonor() {
        return honor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** AuthorListAdapter's AuthorListHolder row. */
    @Override
    public int getViewType() {
        // A constant rather than a field, unlike AlbumBean.getViewType, so changing it moves every
        // author row to whatever holder the adapter maps to the new value.
        return 10023;
    }
}
