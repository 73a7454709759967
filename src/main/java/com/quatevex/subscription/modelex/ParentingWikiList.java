/*
 * Serializable page of wiki entries that reuses ParentingRecommendItem for each entry, together
 * with banners, a string more-flag and a paging id. Accessors store and return the list references
 * unchanged, and unset fields read as null.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.ParentingBanners;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 *     年轻家长集合数据
 * </p>
 */
public class ParentingWikiList implements Serializable {

    private static final long serialVersionUID = 635460143913177152L;
    private ArrayList<ParentingRecommendItem> wikiList;
    private String isMore;
    private ArrayList<ParentingBanners> bannerList;
    /**
     * Paging id kept as given; nothing here derives it from the last element of wikiList, so the
     * two can differ.
     */
    private String lastId;

    public ArrayList<ParentingRecommendItem> getWikiList() {
        return wikiList;
    }

    public void setWikiList(ArrayList<ParentingRecommendItem> wikiList) {
        this.wikiList = wikiList;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public ArrayList<ParentingBanners> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<ParentingBanners> bannerList) {
        this.bannerList = bannerList;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
