/*
 * Serializable holder that pairs a FeedList with a PersonalBean profile and two tab flags; every
 * field stays null until its setter runs.
 */
package com.bridarex.model;

import com.bridarex.modelex.FeedList;
import com.quatevex.subscription.model.PersonalBean;

import java.io.Serializable;

public class UserIndexInfo implements Serializable {
    private static final long serialVersionUID = -4075260372073247090L;
    private FeedList data;
    private PersonalBean userInfo;

    /**
     * The tab flags are strings, not booleans; this class does not read or check their values.
     */
    private String hasArticleTab;
    private String hasQaTab;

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
