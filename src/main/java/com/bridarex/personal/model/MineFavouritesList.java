/*
 * Serializable holder for one page of favourite articles: the article list plus a last id and a
 * more flag, stored exactly as set.
 */
package com.bridarex.personal.model;

import com.bridarex.ding.detail.KeepClass;
import com.bridarex.raisingchild.model.ParentingArticleBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MineFavouritesList implements KeepClass,Serializable {

    private String lastId;
    private ArrayList<ParentingArticleBean> articleList;
    /**
     * Stored as a String rather than a boolean, so its values are whatever text the source data
     * carries.
     */
    private String isMore;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public ArrayList<ParentingArticleBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(ArrayList<ParentingArticleBean> articleList) {
        this.articleList = articleList;
    }


    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }
}
