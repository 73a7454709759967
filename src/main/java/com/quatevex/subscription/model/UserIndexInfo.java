/*
 * Serializable holder for a user's space page that groups a feed list, the user's profile bean and
 * two tab-visibility flags. Each accessor passes values through unchanged, so a field set to null
 * stays null.
 */
package com.quatevex.subscription.model;

import com.quatevex.subscription.modelex.FeedList;

import java.io.Serializable;

/**
 * 用户空间信息
 */
public class UserIndexInfo implements Serializable {

    private static final long serialVersionUID = -4075260372073247090L;

    /**
     * Feed content for the page, separate from the profile held in userInfo.
     */
    private FeedList data;

    private PersonalBean userInfo;

    /**
     * The flag is a String, not a boolean, and nothing here fixes which text values mean show or
     * hide.
     */
    private String hasArticleTab; // 是否显示文章tab

    private String hasQaTab; // 是否显示问答tab

    public FeedList getData() {
        return data;
    }

    public void setData(FeedList data) {
        this.data = data;
    }

    public PersonalBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonalBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getHasArticleTab() {
        return hasArticleTab;
    }

    public void setHasArticleTab(String hasArticleTab) {
        this.hasArticleTab = hasArticleTab;
    }

    public String getHasQaTab() {
        return hasQaTab;
    }

    public void setHasQaTab(String hasQaTab) {
        this.hasQaTab = hasQaTab;
    }

}
