/*
 * Groups a feed response: count strings (feedNum, commentNum, newNum), an isMore flag, two
 * FeedInfo lists (feeds and feedsList), two GuessInfo lists (guessList and modulesInit) and a list
 * of RecommentParentingInfo.Banners. Only getGuessList does more than return its field: it swaps a
 * null list for an empty one, so that list alone is never null for callers, while each other list
 * getter can return null.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.GuessInfo;
import com.bridarex.modelex.RecommentParentingInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedList implements Serializable {

    /**
     * guessList : []
     * feedNum : 24
     * commentNum : 123
     * bannerList : []
     */

    private String feedNum;
    private String commentNum;
    private String newNum;
    private String isMore;
    private List<FeedInfo> feeds;
    private List<GuessInfo> guessList;
    private List<RecommentParentingInfo.Banners> bannerList;
    private List<GuessInfo> modulesInit;
    private List<FeedInfo> feedsList;

    public String getNewNum() {
        return newNum;
    }

    public void setNewNum(String newNum) {
        this.newNum = newNum;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public List<FeedInfo> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedInfo> feeds) {
        this.feeds = feeds;
    }

    public List<GuessInfo> getGuessList() {
        // The new empty list is stored back in the field, so repeated calls return the same
        // instance and items added to it stay in this object; setGuessList(null) followed by a get
        // yields a fresh empty list.
        if (guessList == null) {
            guessList = new ArrayList<>();
        }
        return guessList;
    }

    public void setGuessList(List<GuessInfo> guessList) {
        this.guessList = guessList;
    }

    public String getFeedNum() {
        return feedNum;
    }

    public void setFeedNum(String feedNum) {
        this.feedNum = feedNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<RecommentParentingInfo.Banners> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<RecommentParentingInfo.Banners> bannerList) {
        this.bannerList = bannerList;
    }

    public List<GuessInfo> getModulesInit() {
        return modulesInit;
    }

    public void setModulesInit(List<GuessInfo> modulesInit) {
        this.modulesInit = modulesInit;
    }

    public List<FeedInfo> getFeedsList() {
        return feedsList;
    }

    public void setFeedsList(List<FeedInfo> feedsList) {
        this.feedsList = feedsList;
    }

    private static final long serialVersionUID = -7117270391779000077L;
}
