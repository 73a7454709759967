/*
 * Serializable page of a user's feed: a list of ParentingArticleBean items plus two string paging
 * fields, lastId and isMore. All three stay null until set, so callers check feeds before
 * iterating it.
 */
package com.quatevex.subscription.personal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDynamicBean implements Serializable {
    private String isMore;
    private String lastId;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    private ArrayList<ParentingArticleBean> feeds;

    public ArrayList<ParentingArticleBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<ParentingArticleBean> feeds) {
        this.feeds = feeds;
    }
}
