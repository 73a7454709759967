/*
 * Holds one page of a user's items: the entries, a more-pages flag and the last id.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的数据，返回当前用户的动态
 */

public class UserDynamicBean implements KeepClass,Serializable {
    private String isMore;
    /**
     * The contract's user-dynamic and topic-detail calls take a lastId argument supplied by the
     * caller.
     */
    private String lastId;
    //返回的总数据
    private ArrayList<ParentingArticleBean> feeds;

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

    public ArrayList<ParentingArticleBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<ParentingArticleBean> feeds) {
        this.feeds = feeds;
    }
}
