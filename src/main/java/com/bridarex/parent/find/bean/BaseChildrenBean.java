/*
 * Abstract base for nodes of a multi-level list whose levels come from LibraryLinkageBean's nested
 * OneData, SecondData and ThreeData types. Each node carries its own id and titles, links to its
 * level-one ancestor and its parent by id, its depth and left margin, an optional tag and layout
 * style, and the third-level entries beneath it. Accessors store and return values without checks.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public abstract class BaseChildrenBean extends BaseBean {

    /**
     * Set through hasTitle, not through setTitle, which writes the title string instead.
     */
    private boolean isTitle;

    private String id;
    private String title;
    private String tagTitle;
    private String tagFakeId;
    /**
     * type is an int, while isStyle below is a String holding "1" or "2", so compare isStyle with
     * equals rather than ==.
     */
    private int type;
    /**
     * Null until setData is called.
     */
    private LibraryLinkageBean.OneData.DataBean data;
    //一级id
    private String pioneerId;
    //父id
    private String parentId;
    /**
     * Both level and marginLeft are 0 for a new instance until they are set.
     */
    private int level;
    private int marginLeft;

    private String tag;
    private String isStyle;// "1"左右结构  "2" 上下结构

    /**
     * Null until setChildren is called. The setter keeps the caller's list by reference.
     */
    private List<LibraryLinkageBean.OneData.SecondData.ThreeData> children;

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public String getIsStyle() {
        return isStyle;
    }
    public void setIsStyle(String isStyle) {
        this.isStyle = isStyle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Despite its name, this is the setter for the isTitle flag.
     */
    public void hasTitle(boolean title) {
        isTitle = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagFakeId() {
        return tagFakeId;
    }

    public void setTagFakeId(String tagFakeId) {
        this.tagFakeId = tagFakeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LibraryLinkageBean.OneData.DataBean getData() {
        return data;
    }

    public void setData(LibraryLinkageBean.OneData.DataBean data) {
        this.data = data;
    }

    public String getPioneerId() {
        return pioneerId;
    }

    public void setPioneerId(String pioneerId) {
        this.pioneerId = pioneerId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<LibraryLinkageBean.OneData.SecondData.ThreeData> getChildren() {
        return children;
    }

    public void setChildren(List<LibraryLinkageBean.OneData.SecondData.ThreeData> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // The output leaves out tagTitle and marginLeft, so log lines built from it do not show
        // those two values.
        return "BaseChildrenBean{" +
                "isTitle=" + isTitle +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", tagFakeId='" + tagFakeId + '\'' +
                ", type=" + type +
                ", data=" + data +
                ", pioneerId='" + pioneerId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", level=" + level +
                ", tag='" + tag + '\'' +
                ", children=" + children +
                ", isStyle='" + isStyle + '\'' +
                '}';
    }
}
