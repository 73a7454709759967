/*
 * Holds one page of wiki recommendation items together with a banner list and the isMore and
 * lastId paging values, exposed through plain getters and setters.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingWikiList implements Serializable{

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized under the old
	 * value.
	 */
	private static final long serialVersionUID = 635460143913177152L;
	private ArrayList<ParentingRecommendItem> wikiList;
	private String isMore;
	private ArrayList<ParentingBanners> bannerList;
	private String lastId;

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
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
