/*
 * Links one label to its chip view and a checked flag for TagFlowLayout. It has no equals or
 * hashCode, so sets and lists compare items by identity.
 */
package com.bridarex.label.view;

import android.view.View;

import com.bridarex.label.bean.BaseLabel;

/**
 * Description:标签条目
 * <p> </>
 *
 */
public class TagItem<T extends BaseLabel> {

    private View tagView;//标签view
    private T label; //标签属性
    /**
     * Defaults to false; TagFlowLayout keeps it in step with its selected set.
     */
    private boolean isChecked;//标签是否选中

    public TagItem() {
    }

    public View getTagView() {
        return tagView;
    }

    public void setTagView(View tagView) {
        this.tagView = tagView;
    }

    public T getLabel() {
        return label;
    }

    public void setLabel(T label) {
        this.label = label;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
