/*
 * Holds the texts, picture address and remaining trial count shown at the bottom of a video view.
 * Every setter returns the same instance so calls can be chained, and minusTryTimes counts trials
 * down without passing zero.
 */
package com.bridarex.video.live.bean;

public class BottomTips {

    /**
     * 试看次数
     */
    private int tryTimes;

    /**
     * 底部提示文本
     */
    private String bottomTips;

    /**
     * 底部替换提示文本
     */
    private String bottomReplaceTips;

    /**
     * 底部图片
     */
    private String bottomPicUrl;

    /**
     * 是否需要次数计数提示
     */
    private boolean needCountTryTimes;

    /**
     * Decrements and returns the new count only while it is positive. For example, 1 gives 0, then
     * 0 stays 0. A negative count, such as -2, is returned unchanged.
     */
    public int minusTryTimes() {
        if(tryTimes > 0){
            return --tryTimes;
        }
        return tryTimes;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public BottomTips setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
        return this;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public BottomTips setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
        return this;
    }

    public String getBottomReplaceTips() {
        return bottomReplaceTips;
    }

    public BottomTips setBottomReplaceTips(String bottomReplaceTips) {
        this.bottomReplaceTips = bottomReplaceTips;
        return this;
    }

    public String getBottomPicUrl() {
        return bottomPicUrl;
    }

    public BottomTips setBottomPicUrl(String bottomPicUrl) {
        this.bottomPicUrl = bottomPicUrl;
        return this;
    }

    public boolean needCountTryTimes() {
        return needCountTryTimes;
    }

    public BottomTips setNeedCountTryTimes(boolean needCountTryTimes) {
        this.needCountTryTimes = needCountTryTimes;
        return this;
    }
}
