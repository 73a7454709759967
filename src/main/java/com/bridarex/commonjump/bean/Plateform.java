/*
 * Plain data holder for one share target, written and read only through its setters and getters.
 * It holds what the target's button shows, what a share sends, and the phone number, type and ids
 * that go with them.
 */
package com.bridarex.commonjump.bean;

/**
 * One platform of the share / invite dialog (WeChat, WeChat moments, phone): its button and what it shares.
 */
public class Plateform {

    private String plateformType;
    private String phoneNum;
    /**
     * The icon and title are the button's own face in the dialog; the share fields below are what
     * the shared message carries.
     */
    private String icon;
    private String title;
    private String shareTitle;
    private String shareContent;
    private String shareIcon;
    /**
     * This is the page link attached to the shared message, separate from the dialog-level texts
     * in DlgJumpArgs.
     */
    private String webPageUrl;
    private String statisticId;
    private String from;

    public String getPlateformType() {
        return plateformType;
    }

    public void setPlateformType(String plateformType) {
        this.plateformType = plateformType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getStatisticId() {
        return statisticId;
    }

    public void setStatisticId(String statisticId) {
        this.statisticId = statisticId;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
