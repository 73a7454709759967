/*
 * childList holds entries of this same type, so a dictionary can nest to any depth. The two flags
 * keep the pickers' state on the same object, so marking an item selected changes the one instance
 * that every holder of it sees.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;
import java.util.List;

/**
 * One entry of a school dictionary: code, parent code ("" at the top), text, and the selection state of the pickers.
 */
public class DictItemBean implements KeepClass, Serializable {

    private String code;
    private String parentCode;
    private String describe;
    /**
     * Null until setChildList runs, so check it before walking down a level.
     */
    private List<DictItemBean> childList;
    /**
     * Both flags default to false, and nothing here keeps selected unique among siblings, even
     * when singleSelect is true; a picker that needs that must clear the others itself.
     */
    private boolean selected;
    private boolean singleSelect;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<DictItemBean> getChildList() {
        return childList;
    }

    public void setChildList(List<DictItemBean> childList) {
        this.childList = childList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }
}
