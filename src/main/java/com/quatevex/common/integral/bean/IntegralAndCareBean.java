package com.quatevex.common.integral.bean;

/**
 * What the points popup shows: the task title, the points and care points won, and a subtitle.
 */
public class IntegralAndCareBean {

    private String title;
    private String subTitle;
    private String integralScore;
    private String careScore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntegralScore() {
        return integralScore;
    }

    public void setIntegralScore(String integralScore) {
        this.integralScore = integralScore;
    }

    public String getCareScore() {
        return careScore;
    }

    public void setCareScore(String careScore) {
        this.careScore = careScore;
    }
}
