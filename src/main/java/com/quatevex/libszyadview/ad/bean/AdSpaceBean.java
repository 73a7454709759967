/*
 * Holds the settings of one ad space as read by Gson: id, type, size, count, frequency limits,
 * show time, skip and count flags, app type and a list of platform names. Values that look numeric
 * are kept as strings, so readers must parse them and cope with null or non-numeric text
 * themselves. The boolean flags are primitives and become false when their keys are absent.
 */
package com.quatevex.libszyadview.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 广告基本信息
 */
public class AdSpaceBean implements Serializable {

    @SerializedName("showCount")
    private boolean showCount;
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    /**
     * Height and width stay as the strings sent, so "300" must be parsed to 300 before any
     * arithmetic.
     */
    @SerializedName("height")
    private String height;
    /**
     * These are held as strings, and limitEnable is a separate boolean; nothing in this class
     * links the three or checks their values.
     */
    @SerializedName("limitFreq")
    private String limitFreq;
    @SerializedName("limitSum")
    private String limitSum;
    @SerializedName("width")
    private String width;
    @SerializedName("adCount")
    private String adCount;
    @SerializedName("limitEnable")
    private boolean limitEnable;
    /**
     * Also a String, so an absent key gives null rather than 0.
     */
    @SerializedName("showMaxTime")
    private String showMaxTime;
    @SerializedName("showSkip")
    private boolean showSkip;
    @SerializedName("appType")
    private String appType;
    /**
     * Gson builds an ArrayList of strings from a JSON array; an absent key leaves null, not an
     * empty list.
     */
    @SerializedName("platforms")
    private ArrayList<String> platforms; //广告平台

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getAdCount() {
        return adCount;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public boolean isLimitEnable() {
        return limitEnable;
    }

    public void setLimitEnable(boolean limitEnable) {
        this.limitEnable = limitEnable;
    }

    public String getLimitSum() {
        return limitSum;
    }

    public void setLimitSum(String limitSum) {
        this.limitSum = limitSum;
    }

    public String getLimitFreq() {
        return limitFreq;
    }

    public void setLimitFreq(String limitFreq) {
        this.limitFreq = limitFreq;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }


    public boolean isShowSkip() {
        return showSkip;
    }

    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public String getShowMaxTime() {
        return showMaxTime;
    }

    public void setShowMaxTime(String showMaxTime) {
        this.showMaxTime = showMaxTime;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this bean.
     */
    public ArrayList<String> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(ArrayList<String> platforms) {
        this.platforms = platforms;
    }
}
