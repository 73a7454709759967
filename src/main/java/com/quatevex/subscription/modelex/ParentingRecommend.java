/*
 * Describes one block of a recommend list: an itemType, a title, recommend and audio item lists,
 * an input toggle, an iconRes, a toType, a tabId and an exposure flag. Unlike the other model
 * classes here it keeps ints and booleans rather than strings, so unset numbers read as 0 and
 * flags as false, except tabId, which starts at -1.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.ParentingAudioItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingRecommend implements Serializable {
    private int itemType;
    private String title;
    private ArrayList<ParentingRecommendItem> recommendItems;
    /**
     * The field is isShowInput but the accessors are isShowInput and setShowInput, so bean tools
     * see a property named showInput.
     */
    private boolean isShowInput;
    private int iconRes;
    private ArrayList<ParentingAudioItem> audioItems;
    private int toType;
    /**
     * Starts at -1 rather than 0 so an unset tab can be told from a tab id of 0.
     */
    private int tabId=-1;
    private boolean isExposure=false;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<ParentingRecommendItem> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(ArrayList<ParentingRecommendItem> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowInput() {
        return isShowInput;
    }

    public void setShowInput(boolean showInput) {
        isShowInput = showInput;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ArrayList<ParentingAudioItem> getAudioItems() {
        return audioItems;
    }

    public void setAudioItems(ArrayList<ParentingAudioItem> audioItems) {
        this.audioItems = audioItems;
    }

    public int getToType() {
        return toType;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    private static final long serialVersionUID = 4355963021165879649L;

}
