/*
 * Serializable result of a feed request: the feed items, a more-pages flag, extra lists returned
 * alongside and several count strings, all through plain accessors. Only getGuessList adds
 * behavior, by lazily creating its list.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表及额外请求得到的字段
 */
public class FeedList implements Serializable {
    /**
     * Fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes.
     */
    private static final long serialVersionUID = -7117270391779000077L;
    private String isMore; // 是否还有更多(0:没有 1:还有)
    /**
     * feeds and feedsList are separate fields of the same type; setting one does not fill the
     * other, and both stay null until set.
     */
    private List<FeedInfo> feeds;
    //第一次请求文章列表中额外带回来的内容
    private List<GuessInfo> guessList;// 猜你喜欢

    private String feedNum;//参与总数
    private String commentNum;//评论总数
    private String newNum;//有新文章的标志

    private List<RecommentParentingInfo.Banners> bannerList;//bannerList
    /**
     * Same element type as guessList but without its lazy creation, so getModulesInit can return
     * null.
     */
    private List<GuessInfo> modulesInit;
    private List<FeedInfo> feedsList;//feedsList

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

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so this never returns null and
     * items a caller adds stay in this object; after setGuessList(null), the next call creates a
     * fresh list.
     */
    public List<GuessInfo> getGuessList() {
        if (null == guessList) {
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
}
