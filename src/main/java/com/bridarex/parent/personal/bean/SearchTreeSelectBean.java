/*
 * Builds the picker's tree from nodes of one type linked through childList. Depth, open state and
 * checked state live on each node, so the tree carries both the data and the view state.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;
import java.util.List;

/**
 * One node of the tree picker: name and code, its children, depth, and whether it is open and checked.
 */
public class SearchTreeSelectBean implements KeepClass, Serializable {

    private String name;
    private String code;
    private List<SearchTreeSelectBean> childList;
    /**
     * Not derived from the tree: it stays 0 until set, so whoever builds nested nodes must set
     * each child's level, for example 1 under a root at 0.
     */
    private int level;
    /**
     * Both flags start false, so a fresh tree shows closed and unchecked.
     */
    private boolean expand;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SearchTreeSelectBean> getChildList() {
        return childList;
    }

    public void setChildList(List<SearchTreeSelectBean> childList) {
        this.childList = childList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
