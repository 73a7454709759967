/*
 * Serializable row for a parenting list screen, tagged by itemType and carrying a title, an icon
 * value, flags and two item lists. The class only stores what callers set; the code that reads
 * itemType decides which fields a row of that type uses. tabId starts at -1, and every other field
 * starts null, 0 or false.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 育儿列表，关注、推荐、分类
 */
public class ParentingRecommend implements Serializable {
    private static final long serialVersionUID = 4355963021165879649L;
    private int itemType;// item的类型 1.关注/推荐里的item  2.banner里的item 3.audio里的item 4.分类图标 5.分类名称 6.工具箱名称 7.工具箱图标
    /**
     * Starts at -1 rather than 0, so a row never given a tab id can be told apart from one set to
     * 0.
     */
    private int tabId = -1;// 分类的类型
    private String title;// 标题
    private int toType;// 数据类型
    private int iconRes;// 分类图标
    private boolean isExposure = false;
    private ArrayList<ParentingRecommendItem> recommendItems;// 某一个item的对象
    private boolean isShowInput;// 是否显示全部输入框
    private ArrayList<ParentingAudioItem> audioItems;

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

    /**
     * The getter and setter follow the boolean bean pattern, so bean tools see a property named
     * showInput, not isShowInput.
     */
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
}
