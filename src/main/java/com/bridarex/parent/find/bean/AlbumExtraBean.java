/*
 * Holds the extra album details that FindAlbumBean returns from getData: pricing, purchase and
 * guide information, a play code, a link to a parent album and a list of video definitions. It is
 * a plain serializable holder. Its accessors neither compute nor validate anything, and toString
 * prints every field.
 */
package com.bridarex.parent.find.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专辑
 */
public class AlbumExtraBean implements Serializable {

    /**
     * The first ten fields match AuthorCardData's fields in name and type, from channel through
     * isShowGuide.
     */
    private int channel;
    private String strengths;
    /**
     * The three price tiers are longs, while teacherPrice below is an int, so copying a price from
     * one kind of field to the other needs a cast in one direction.
     */
    private long standardPrice;
    private long parentPrice;
    private long parentFirstPrice;
    private int teacherPrice;
    private int mediaTotal;
    private int alreadyBuy;
    private String guide;
    /**
     * Every new instance starts as true and stays true until setShowGuide(false) is called. The
     * accessors are isShowGuide and setShowGuide.
     */
    private boolean isShowGuide = true;
    private String playCode;
    private String parentAlbumId;
    private String parentAlbumName;
    /**
     * Null until setDefinitions is called, so callers must check before iterating. The setter
     * keeps the caller's list by reference, so later changes to that list show through
     * getDefinitions. Java serialization of a bean with definitions succeeds only if every element
     * in the list is serializable too.
     */
    private ArrayList<AlbumVideoDefiniBean> definitions;

    public int getTeacherPrice() {
        return teacherPrice;
    }

    public void setTeacherPrice(int teacherPrice) {
        this.teacherPrice = teacherPrice;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getStrengths() {
        return strengths;
    }

    public void setStrengths(String strengths) {
        this.strengths = strengths;
    }

    public long getStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(long standardPrice) {
        this.standardPrice = standardPrice;
    }

    public long getParentPrice() {
        return parentPrice;
    }

    public void setParentPrice(long parentPrice) {
        this.parentPrice = parentPrice;
    }

    public long getParentFirstPrice() {
        return parentFirstPrice;
    }

    public void setParentFirstPrice(long parentFirstPrice) {
        this.parentFirstPrice = parentFirstPrice;
    }

    public int getMediaTotal() {
        return mediaTotal;
    }

    public void setMediaTotal(int mediaTotal) {
        this.mediaTotal = mediaTotal;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public ArrayList<AlbumVideoDefiniBean> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(ArrayList<AlbumVideoDefiniBean> definitions) {
        this.definitions = definitions;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public boolean isShowGuide() {
        return isShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }

    public String getParentAlbumId() {
        return parentAlbumId;
    }

    public void setParentAlbumId(String parentAlbumId) {
        this.parentAlbumId = parentAlbumId;
    }

    public String getParentAlbumName() {
        return parentAlbumName;
    }

    public void setParentAlbumName(String parentAlbumName) {
        this.parentAlbumName = parentAlbumName;
    }

    @Override
    public String toString() {
        // Prints definitions through the list's own toString, which calls each
        // AlbumVideoDefiniBean's toString in turn.
        return "AlbumExtraBean{" +
                "channel=" + channel +
                ", strengths='" + strengths + '\'' +
                ", standardPrice=" + standardPrice +
                ", parentPrice=" + parentPrice +
                ", parentFirstPrice=" + parentFirstPrice +
                ", teacherPrice=" + teacherPrice +
                ", mediaTotal=" + mediaTotal +
                ", alreadyBuy=" + alreadyBuy +
                ", guide='" + guide + '\'' +
                ", isShowGuide=" + isShowGuide +
                ", playCode='" + playCode + '\'' +
                ", parentAlbumId='" + parentAlbumId + '\'' +
                ", parentAlbumName='" + parentAlbumName + '\'' +
                ", definitions=" + definitions +
                '}';
    }
}
