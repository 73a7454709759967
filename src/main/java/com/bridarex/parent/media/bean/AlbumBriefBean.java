/*
 * Holds an album's summary as plain fields: identity and type, images, text, prices, purchase and
 * collect state, share data and tags. Every getter and setter only reads or writes its field, with
 * no checks or derived values, so an unset string or list reads null and an unset int reads 0.
 */
package com.bridarex.parent.media.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class AlbumBriefBean implements Serializable {

    /**
     * albumType is a String while channel and screenType are ints, so comparisons must use equals
     * for the first and == for the others.
     */
    private String albumId;
    private String albumImageUrl;
    private String albumType;
    /**
     * alreadyBuy and isCollect are int flags, not booleans; their values are stored as the answer
     * gives them and nothing here limits them to 0 and 1.
     */
    private int alreadyBuy;
    private String brief;
    private int buyNum;
    private int channel;
    private int isCollect;
    private String largeImage;
    private String origin;
    /**
     * The three prices are ints, so they hold whole units with no fraction;
     * PriceFormatter.fenToYuan turns such a value into text, for example 990 into "9.9".
     */
    private int parentFirstPrice;
    private int parentPrice;
    private int screenType;
    private String shareImage;
    private String shareUrl;
    private int standardPrice;
    private String strengths;
    /**
     * tags stays null when unset, so loops over getTags() need a null check; each TagsBean is
     * Serializable, which lets the list serialize with the bean when its List implementation is
     * serializable too.
     */
    private List<TagsBean> tags;
    private String title;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public String getBrief() {
        return brief;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getChannel() {
        return channel;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getOrigin() {
        return origin;
    }

    public int getParentFirstPrice() {
        return parentFirstPrice;
    }

    public int getParentPrice() {
        return parentPrice;
    }

    public int getScreenType() {
        return screenType;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStandardPrice() {
        return standardPrice;
    }

    public String getStrengths() {
        return strengths;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * From here the remaining setters follow, apart from those for albumId, albumType, alreadyBuy,
     * buyNum and isCollect, which sit beside their getters above.
     */
    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParentFirstPrice(int parentFirstPrice) {
        this.parentFirstPrice = parentFirstPrice;
    }

    public void setParentPrice(int parentPrice) {
        this.parentPrice = parentPrice;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStandardPrice(int standardPrice) {
        this.standardPrice = standardPrice;
    }

    public void setStrengths(String strengths) {
        this.strengths = strengths;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
