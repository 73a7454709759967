/*
 * Holds one page of the parenting feed: the entries, banners, modules, an operation ad, a new-item
 * count and a more-pages flag. The home and follow feed calls in ParentingProtocolContract take an
 * extData argument that the caller supplies, and this class carries a string with that name.
 * Counts and flags are strings.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;
import com.quatevex.libszyadview.ad.bean.AdBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingFeedInfo implements KeepClass,Serializable {

    private String newNum;
    private AdBean operation;
    private ArrayList<ParentingArticleBean> feeds;
    private String isMore;
    /**
     * Typed as Object, so each banner must be cast by whoever reads it.
     */
    private ArrayList<Object> banners;
    private ArrayList<ModuleInfo> modules;
    /**
     * Stays null unless set or filled by deserialization, so check it before passing it back.
     */
    private String extData;

    public String getNewNum() {
        return newNum;
    }

    public void setNewNum(String newNum) {
        this.newNum = newNum;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }


    public ArrayList<ParentingArticleBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<ParentingArticleBean> feeds) {
        this.feeds = feeds;
    }

    public ArrayList<Object> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Object> banners) {
        this.banners = banners;
    }

    public ArrayList<ModuleInfo> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ModuleInfo> modules) {
        this.modules = modules;
    }

    public AdBean getOperation() {
        return operation;
    }

    public void setOperation(AdBean operation) {
        this.operation = operation;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }
}
