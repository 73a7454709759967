/*
 * Holds the settings of one ad slot: id, size, maximum display time, and whether a countdown and a
 * skip control are shown. It is a plain serializable bean with no logic.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;

public class AdvSpaceBean implements Serializable{
    /**
     * All fields default to 0 or false, so an unset slot has zero size and shows neither countdown
     * nor skip.
     */
    private int spaceId;
    private int width;
    private int height;

    private int showMaxTime;//广告展示的时间 ( 单位：s，-1表示无限时间）
    private boolean isShowCount;//闪屏倒计时（true展示）

    private boolean isShowSkip;

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getShowMaxTime() {
        return showMaxTime;
    }

    public void setShowMaxTime(int showMaxTime) {
        this.showMaxTime = showMaxTime;
    }

    public boolean isShowCount() {
        return isShowCount;
    }

    public void setShowCount(boolean showCount) {
        // The setter names drop the field's "is" prefix, while the getters keep it.
        isShowCount = showCount;
    }

    public boolean isShowSkip() {
        return isShowSkip;
    }

    public void setShowSkip(boolean showSkip) {
        isShowSkip = showSkip;
    }
}
