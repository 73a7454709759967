/*
 * Holds one search response: recommended items, matching articles, a more-results flag and a
 * next-page marker, all kept as strings or lists.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;
import com.bridarex.modelex.ParentingSeeingItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  搜索结果数据
 */

public class SearchResultData implements KeepClass, Serializable {

    /**
     * A fixed ID keeps objects saved earlier readable after compatible field changes.
     */
    private static final long serialVersionUID = -1313490581530366775L;

    private ArrayList<ParentingSeeingItem> recommend; //搜索推荐
    /**
     * Reuses ParentingArticleBean, so results can be shown with the same code as feed entries.
     */
    private ArrayList<ParentingArticleBean> wiki;
    private String isMore;
    /**
     * A string, not a number.
     */
    private String nextPage;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public ArrayList<ParentingArticleBean> getWiki() {
        return wiki;
    }

    public void setWiki(ArrayList<ParentingArticleBean> wiki) {
        this.wiki = wiki;
    }

    public ArrayList<ParentingSeeingItem> getRecommend() {
        return recommend;
    }

    public void setRecommend(ArrayList<ParentingSeeingItem> recommend) {
        this.recommend = recommend;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
