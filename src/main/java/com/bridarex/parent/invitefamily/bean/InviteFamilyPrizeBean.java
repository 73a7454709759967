/*
 * Plain data holder for a reward result returned by the prize-claim request: a numeric reward type
 * plus title, subtitle, button text and tip strings, each with a getter and setter and no
 * validation.
 */
package com.bridarex.parent.invitefamily.bean;

public class InviteFamilyPrizeBean {
    /**
     * Values are kept exactly as set; nothing here checks or maps them.
     */
    private int rewardType;
    private String title;
    private String subtitle;

    private String buttonText;
    private String tips;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
